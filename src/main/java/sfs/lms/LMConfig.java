package sfs.lms;

import org.slf4j.Logger;

import sfs.lms.mutation.LabelText;

public final
class LMConfig {
    private  Logger log;
    private final String edition;
    private final String prefix;
    private final int byteCount;
    private final String suffix;
    public static LMConfig instance;
    private final String interval;
    private final int bits;
    private final String brand;
    private final String tag;
    private final String extra;
    private final LabelText helper;
    private final byte[] emptyBytes;
    private final String serviceName;

    static {
        new LMConfig();
    }

    public void setLogger(Logger logger) {
        this.log = logger;
    }


    public String getEdition() {
        return this.edition;
    }

    public String getPrefix() {
        return this.prefix;
    }

    public int getByteCount() {
        return this.byteCount;
    }

    private LMConfig() {
        instance = this;
        this.serviceName = "LMService";
        this.tag = "";
        this.extra = "";
        this.suffix = "";
        this.edition = "Community Edition";
        this.brand = "Overcast";
        this.prefix = "";
        this.interval = "300";
        this.emptyBytes = new byte[0];
        this.byteCount = 8;
        this.bits = 32;
        this.helper = new LabelText();
    }

    public int getBits() {
        return this.bits;
    }

    public String getInterval() {
        return this.interval;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public Logger getLogger() {
        return this.getLoggerInstance();
    }

    public LabelText getHelper() {
        return this.helper;
    }

    public byte[] getEmptyBytes() {
        return emptyBytes;
    }

    public Logger getLoggerInstance() {
      return this.log;
    }

    public String getTag() {
        return this.tag;
    }

    public String getExtra() {
        return this.extra;
    }
}
