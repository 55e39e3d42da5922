package sfs.lms;

public interface NameCheck {
    public boolean matchesName(String name);
}
