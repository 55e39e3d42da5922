// Stand-in for the host game server's settings. Java, as the service reads them as public fields.
package com.smartfoxserver.v2.config;

public class ServerSettings {
    public String licenseCode;
    public String licenseNotificationRecipients;
    public String licenseNotificationSender;
    public MailerSettings mailer = new MailerSettings();

    public static class MailerSettings {
        public String mailHost;
    }
}
