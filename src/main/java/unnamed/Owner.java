package unnamed;

import java.util.Vector;

/**
 * A component owning a list of Bindings, to which OwnerListener passes the matching events.
 */
public class Owner extends Component {
  private final Vector items = new Vector();

  /**
   * Returns the live list rather than a copy, so changes show in the owner.
   */
  static Vector getBindings(Owner owner) {
    return owner.items;
  }
}
