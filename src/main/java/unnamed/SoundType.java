package unnamed;

public enum SoundType {
    CLICK("SystemSoundType.click"),
    TICK("SystemSoundType.tick"),
    ALERT("SystemSoundType.alert");

    private final String encodedName;

    private SoundType(String str) {
        this.encodedName = str;
    }

    public static SoundType fromEncodedName(String soundTypeEncodedName) throws NoSuchFieldException {
        SoundType[] values = values();
        int length = values.length;
        for(int i = 0; i < length; ++i) {
            SoundType type = values[i];
            if(type.encodedName.equals(soundTypeEncodedName)) {
                return type;
            }
        }

        throw new NoSuchFieldException(CommonUtil.concat("No such SoundType: ", soundTypeEncodedName));
    }
}
