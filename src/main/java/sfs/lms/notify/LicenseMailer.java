/*
 * Static helpers that turn license status into mail, reports and login failures for a LicenseHost.
 * initServices wires the host to the server's license manager and task scheduler, and
 * sendLicenseMail, addToQueue and logLicenseStatus reach the server through
 * host.getLicenseManager(), so it has to run before them. sendLicenseMail renders LicenseConfig's
 * template with the body text and sends it only when recipients, a sender and a mail service are
 * all present, logging a warning otherwise. buildReport and buildReportLines present the same
 * status data as one multi-line string or as a five-element Scala list.
 */
package sfs.lms.notify;

import com.smartfoxserver.v2.SmartFoxServer;
import com.smartfoxserver.v2.entities.SFSEmail;
import com.smartfoxserver.v2.entities.managers.IMailerCallbackHandler;
import com.smartfoxserver.v2.entities.managers.IMailerService;
import com.smartfoxserver.v2.exceptions.SFSErrorCode;
import com.smartfoxserver.v2.exceptions.SFSErrorData;
import com.smartfoxserver.v2.exceptions.SFSLoginException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.antlr.stringtemplate.StringTemplate;
import org.simplejavamail.MailException;

import scala.Predef$;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;

import sfs.lms.ServerAccess;
import sfs.lms.LMConfig;
import sfs.lms.mutation.MessageText;
import sfs.lms.mutation.LabelText;
import sfs.lms.mutation.StringEvolver;

public abstract class LicenseMailer {
  public final static void sendLicenseMail(LicenseHost host, String subj, String text) {
    IMailerService mailerService = host.getLicenseManager().getServer().getMailService();
    String recipients = host.getLicenseManager().getServer().getConfigurator().getServerSettings().licenseNotificationRecipients;
    String sender = host.getLicenseManager().getServer().getConfigurator().getServerSettings().licenseNotificationSender;
    
    // Each else pairs with the nearest open if: a missing recipient list and a missing sender each
    // log their own warning, while a missing mail service is reported only when the configured
    // mail host is empty.
    if (recipients != null && !recipients.equals(""))
      if (sender != null && !sender.equals(""))
        if (mailerService != null) {
          StringTemplate msg = LicenseConfig.instance.loadTemplate();        
          msg.setAttribute(MessageText.decode(""), text);
          msg.setAttribute(LabelText.decode(""), LMConfig.instance.getSuffix());

          // The body is the template rendered after both attributes are set; recipients are passed
          // as the single configured string.
          SFSEmail email = new SFSEmail(sender, recipients, subj, msg.toString(), 2);
          IMailerCallbackHandler callback = new LicenseMailCallback(host);
          
          // Only MailException is caught and logged; any other failure from sendMail reaches the
          // caller.
          try {
            mailerService.sendMail(email, callback);
          } catch (MailException e) {            
              LMConfig.instance.getLogger().warn(new StringBuilder().append(MessageText.decode("")).append(email.getSubject()).append(LabelText.decode("")).append(e.getMessage()).toString());
          }
        } else {
          if ("".equals(host.getLicenseManager().getServer().getConfigurator().getServerSettings().mailer.mailHost))
            LMConfig.instance.getLogger().warn(LabelText.decode(""));
        }  
      else
        LMConfig.instance.getLogger().warn(MessageText.decode(""));
    else
      LMConfig.instance.getLogger().warn(LabelText.decode(""));
  }

  public final static String buildReport(LicenseHost host, String status, String message, boolean retryProgress, long nextRetryDate) {
    String newLine = System.lineSeparator();
    StringBuilder b = new StringBuilder();

    b.append(new StringBuilder().append(LabelText.decode("")).append(newLine).append(newLine).toString());

    b.append(new StringBuilder().append(MessageText.decode("")).append(newLine).toString());
    b.append(new StringBuilder().append(LabelText.decode("")).append(newLine).toString());
    b.append(new StringBuilder().append(MessageText.decode("")).append(newLine).toString());
    b.append(new StringBuilder().append(LabelText.decode("")).append(describeHost(host)).append(newLine).toString());
    b.append(new StringBuilder().append(MessageText.decode("")).append(status).append(newLine).toString());

    // The message line is skipped only for an empty string; a null message fails this test and is
    // appended as the text null.
    if ("".equals(message))
      ;
    else
      b.append(new StringBuilder().append(LabelText.decode("")).append(message).append(newLine).toString());

    // nextRetryDate is taken as epoch milliseconds; zero or a negative value leaves the retry line
    // out.
    if (nextRetryDate > 0)
      b.append(new StringBuilder().append(MessageText.decode("")).append(formatDate(host, new Date(nextRetryDate))).append(newLine).toString());

    if (retryProgress)
      b.append(new StringBuilder().append(LabelText.decode("")).append(newLine).toString());

    b.append(new StringBuilder().append(MessageText.decode("")).append(newLine).toString());
    // The interval shown here comes from LMConfig.instance, not from LicenseConfig.
    b.append(new StringBuilder().append(LabelText.decode("")).append(LMConfig.instance.getInterval()).append(newLine).toString());

    b.append(new StringBuilder().append(MessageText.decode("")).append(newLine).toString()) ;

    return b.toString();
  }  

  public final static List buildReportLines(LicenseHost host, String status, String message, boolean retryProgress, long nextRetryDate) {
    String date = (nextRetryDate > 0) ? formatDate(host, new Date(nextRetryDate)) : "";
    // Fixed order of host, status, message, date and flag; an absent date and a false flag become
    // empty strings so positions never shift, e.g. nextRetryDate 0 and retryProgress false give a
    // list ending in two empty strings.
    String[] lines = {describeHost(host), status, message, date, describeFlag(host, retryProgress)};
    return List$.MODULE$.apply(Predef$.MODULE$.wrapRefArray(lines));
  }

  public static void initServices(LicenseHost host) {
    // The cast throws ClassCastException if the server's license manager is not a ServerAccess.
    host.setLicenseManager((ServerAccess) SmartFoxServer.getInstance().getLSManager());
    host.setScheduler(SmartFoxServer.getInstance().getTaskScheduler());
  }   

  private static String describeHost(LicenseHost host) {
    return host.versionLabel();
  }

  public final static void addToQueue(LicenseHost host, String status) {
    host.getLicenseManager().enqueue(status);
  }  

  public final static void throwBannedIp(LicenseHost host, String status) {
    // The status string travels as the error's only parameter alongside LOGIN_BANNED_IP.
    SFSErrorData errData = new SFSErrorData(SFSErrorCode.LOGIN_BANNED_IP);
    errData.addParameter(status);
    throw new SFSLoginException(MessageText.decode(""), errData);
  }  

  public final static void throwServerFull(LicenseHost host) {
    throw new SFSLoginException(LabelText.decode(""), new SFSErrorData(SFSErrorCode.LOGIN_SERVER_FULL));
  }    

  public static void logLicenseStatus(LicenseHost host, Object status) {    
    // Each of the three statements passes the server, a decoded name and an empty argument list to
    // StringEvolver.callMethod, then hands that result, a second decoded name and an argument list
    // to another callMethod; the first two supply one null argument, the third none.
    StringEvolver.instance.callMethod(StringEvolver.instance.callMethod(host.getLicenseManager().getServer(), LabelText.decode(""), Predef$.MODULE$.wrapRefArray(new Object[0])), MessageText.decode(""), Predef$.MODULE$.wrapRefArray(new Object[]{null}));
    StringEvolver.instance.callMethod(StringEvolver.instance.callMethod(host.getLicenseManager().getServer(), LabelText.decode(""), Predef$.MODULE$.wrapRefArray(new Object[0])), MessageText.decode(""), Predef$.MODULE$.wrapRefArray(new Object[]{null}));

    StringEvolver.instance.callMethod(StringEvolver.instance.callMethod(host.getLicenseManager().getServer(), LabelText.decode(""), Predef$.MODULE$.wrapRefArray(new Object[0])), MessageText.decode(""), Predef$.MODULE$.wrapRefArray(new Object[0]));
  }

  private static String describeFlag(LicenseHost host, boolean flag) {
    // False yields an empty string, so buildReportLines keeps a blank slot rather than dropping
    // it.
    return flag ? MessageText.decode("") : "";
  }  

  private static String formatDate(LicenseHost host, Date d) {
    String localeId = MessageText.decode("");
    String format = LabelText.decode("");
    Locale locale = Locale.forLanguageTag(localeId);
    // A new SimpleDateFormat is built on each call; that class is not thread-safe, so sharing one
    // instance across threads could garble output.
    SimpleDateFormat formatter = new SimpleDateFormat(format, locale);
    // A null date yields an empty string, though the formatter has already been built.
    if (d == null) return ""; else return formatter.format(d);
  }
}
