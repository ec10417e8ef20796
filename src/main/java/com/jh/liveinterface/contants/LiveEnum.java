package com.jh.liveinterface.contants;

public class LiveEnum {

    /**
     * The live service a stream comes from; the store data names it by its number.
     */
    public enum LiveType {
        /**
         * 0 is the number the store data uses for ALI.
         */
        ALI(0);

        private final int type;

        LiveType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Looks up by number and throws IllegalArgumentException for an unknown one, never
         * returning null. Enum.valueOf(String) still looks up by name.
         */
        public static LiveType valueOf(int type) {
            for (LiveType t : values()) {
                if (t.type == type) {
                    return t;
                }
            }
            throw new IllegalArgumentException("no live type " + type);
        }
    }
}
