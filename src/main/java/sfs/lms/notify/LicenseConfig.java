/*
 * Holds fixed settings for license checking and notification: file locations under one directory,
 * a polling interval with its time unit, a retry count, percentage thresholds, a shared queue and
 * a lazily loaded mail template. One object is created when the class initialises and is published
 * through the static instance field, so callers reach everything through LicenseConfig.instance.
 * Creating it reads LMConfig.instance, so LMConfig must be set up before this class is first
 * touched. The template is read from the classpath on first use and cached as text for later
 * calls.
 */
package sfs.lms.notify;

import java.io.InputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.util.concurrent.TimeUnit;

import org.antlr.stringtemplate.StringTemplate;
import org.apache.commons.io.IOUtils;

import scala.collection.mutable.Queue;

import sfs.lms.LMConfig;
import sfs.lms.mutation.MessageText;
import sfs.lms.mutation.ClassNames;

public final class LicenseConfig {
    /**
     * Mutable Scala queue that the constructor creates empty; setQueue can replace it with one
     * shared elsewhere.
     */
    private Queue<Object> queue;
    private final String configDir;
    private final String zipFileName;
    private final String sfsFileName;
    private final String keyFileName;
    private String templateText;
    private final TimeUnit timeUnit;
    /**
     * Counted in timeUnit, so 60 means one minute under SECONDS and one hour under MINUTES.
     */
    private final int intervalValue;
    private final int retryCount;
    /**
     * Percent thresholds where warning sits below critical: 80 warns before 90 turns critical.
     */
    private final int criticalPercent;
    private final int warnPercent;
    
    public static LicenseConfig instance;

    // The constructor registers the singleton in instance
    static {
        new LicenseConfig();
    }
    
    private String getSfsFileName() {
        return sfsFileName;
    }

    private String getKeyFileName() {
        return keyFileName;
    }

    private String getTemplateText() {
        return templateText;
    }
    
    public int getWarnPercent() {
        return warnPercent;
    }
    
    public int getCriticalPercent() {
        return criticalPercent;
    }
    
    public String getConfigDir() {
        return configDir;
    }
    
    /**
     * Plain concatenation, so configDir must end in a separator: "config/" plus "license.zip"
     * gives "config/license.zip"; the two other path getters work the same way.
     */
    public String getZipPath() {
        return new StringBuilder().append(getConfigDir()).append(getZipFileName()).toString();
    }
    
    public String getKeyFilePath() {
        return new StringBuilder().append(getConfigDir()).append(getKeyFileName()).toString();
    }
    
    public String getLicensePath() {
        return new StringBuilder().append(getConfigDir()).append(getSfsFileName()).toString();
    }

    private String getZipFileName() {
        return zipFileName;
    }
    
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
    
    public int getInterval() {
        return this.intervalValue;
    }
    
    public int getRetryCount() {
        return this.retryCount;
    }
        
    public Queue<Object> getQueue() {
        return this.queue;
    }

    public void setQueue(Queue<Object> queue) {
        this.queue = queue;
    }
    
   
    private void setTemplateText(String text) {
        this.templateText = text;
    }
    
    public StringTemplate loadTemplate() {
        // Empty templateText marks the template as not yet loaded, so the resource is read until a
        // non-empty text has been cached; an empty resource would be read again on every call.
        if (getTemplateText().equals("")) {
            String name = ClassNames.decode("");

            InputStream in = getClass().getResourceAsStream(name);
           
            StringWriter writer = new StringWriter();
            try {
                IOUtils.copy(in, writer, MessageText.decode(""));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }

            setTemplateText(writer.toString());            
        }
        
        // A fresh StringTemplate wraps the cached text on each call, so attributes set by one
        // caller do not carry over to the next.
        return new StringTemplate(getTemplateText()) ;
    }
    
    private LicenseConfig() {
      instance = this;
      queue = new Queue();

      configDir = "config/";
      zipFileName= "license.zip";
      sfsFileName= "license.sfs3";
      keyFileName = "license.k";
      templateText = "";

      // Dereferences LMConfig.instance during class initialisation; if it is still null here, the
      // NullPointerException surfaces as an ExceptionInInitializerError.
      timeUnit = (LMConfig.instance.getHelper().usesSeconds()) ? TimeUnit.SECONDS : TimeUnit.MINUTES;
      intervalValue = 60;
      retryCount = 10;
      criticalPercent = 90;
      warnPercent = 80;
    }
}
