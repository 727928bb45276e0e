package unnamed;

/**
 * What a component sends to its click listeners: the sender and a value.
 */
public class Event {
    private Object source;
    private Object data;

    /**
     * An empty event has a null source and value, and getName then returns null.
     */
    public Event() {
    }

    public Event(Component source, Object data) {
        this.source = source;
        this.data = data;
    }

    /** The type and code are not kept. */
    public Event(Component source, Object data, int type, int code) {
        this(source, data);
    }

    public void setSource(Component source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }

    /** The value's text, or null without a value. */
    public String getName() {
        return data == null ? null : data.toString();
    }

    /** The binding's value becomes this event's value. */
    public void setBinding(Binding binding) {
        // binding must not be null; its data replaces the value, and the source stays.
        this.data = binding.data;
    }
}
