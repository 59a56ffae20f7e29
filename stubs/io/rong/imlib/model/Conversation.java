package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK (not served by any registry): the conversation types the
 * call intents name.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE("private"),
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
