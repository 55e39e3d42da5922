package sfs.lms;

public abstract class EnumValueUtils {
    public static boolean nameMatches(NameCheck enumValue, String name) {
        String valueName = enumValue.toString();
        return name == null ? valueName == null : name.equals(valueName);
    }

    public static void register(NameCheck nameCheck) {
    }
}
