package unnamed;

final class ListNode {
    Item item;
    ListNode prev;
    ListNode next;

    /**
     * The factory is not used; only the item is kept.
     */
    ListNode(Factory factory, Item item) {
        this.item = item;
    }
}
