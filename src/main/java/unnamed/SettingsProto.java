/*
 * Lite protobuf message whose fields are reached reflectively through the raw schema info rather
 * than through accessors. A static block registers the shared default instance with LiteMessage.
 * invokeMethod maps method numbers to a byte 1, the schema info, a new instance, a builder or the
 * default instance.
 */
package unnamed;

public final class SettingsProto extends LiteMessage implements MessageView {
    private static final SettingsProto DEFAULT_INSTANCE = new SettingsProto();
    // Fields are read and written reflectively through the schema info.
    private int bitField;
    private boolean active;
    private int count;
    private boolean enabled;
    private int limit;
    private int tag;
    private boolean hasLimit;
    /**
     * Starts at -1 rather than the int default of 0.
     */
    private int index = -1;
    private ByteData payload = ByteData.EMPTY;
    private String name = "";
    /**
     * flagA and flagB both default to true, unlike the other booleans.
     */
    private boolean flagA = true;
    private boolean flagB = true;

    static {
        LiteMessage.registerDefaultInstance(SettingsProto.class, DEFAULT_INSTANCE);
    }

    @Override  // LiteMessage
    public Object invokeMethod(int method, LiteMessage argument) {
        // Subtracting 1 shifts the numbering: method 1 returns byte 1, 3 the schema info, 4 a new
        // message, 5 a builder, 6 the default instance; 2 and any other number return null.
        switch(method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new RawSchemaInfo(SettingsProto.DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", EnumVerifiers.KIND, "", "", "", "", "", "", EnumVerifiers.STATE, "", EnumVerifiers.STATE, ""});
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                // The builder starts from the shared default instance.
                return new MessageBuilder(0x1B, SettingsProto.DEFAULT_INSTANCE);
            }
            case 5: {
                return SettingsProto.DEFAULT_INSTANCE;
            }
        }

        return null;
    }
}
