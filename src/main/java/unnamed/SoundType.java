/*
 * Enum of system sound types, each paired with an encoded name. fromEncodedName checks the values
 * in declaration order for an exact, case-sensitive match and throws NoSuchFieldException naming
 * the input otherwise.
 */
package unnamed;

public enum SoundType {
    CLICK("SystemSoundType.click"),
    TICK("SystemSoundType.tick"),
    ALERT("SystemSoundType.alert");

    private final String encodedName;

    private SoundType(String encodedName) {
        this.encodedName = encodedName;
    }

    public static SoundType fromEncodedName(String soundTypeEncodedName) throws NoSuchFieldException {
        for(SoundType type : values()) {
            // The stored name is the receiver of equals, so a null argument matches nothing and
            // reaches the throw.
            if(type.encodedName.equals(soundTypeEncodedName)) {
                return type;
            }
        }

        throw new NoSuchFieldException(CommonUtil.concat("No such SoundType: ", soundTypeEncodedName));
    }
}
