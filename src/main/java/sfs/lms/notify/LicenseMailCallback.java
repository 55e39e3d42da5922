/*
 * Receives the outcome of each license mail and records it in the LMConfig logger: failures as
 * warnings with the subject and error message, successes as info with the recipient list after one
 * text replacement.
 */
package sfs.lms.notify;

import com.smartfoxserver.v2.entities.Email;
import com.smartfoxserver.v2.entities.managers.IMailerCallbackHandler;

import sfs.lms.LMConfig;
import sfs.lms.mutation.LabelText;
import sfs.lms.mutation.ClassNames;

public final class LicenseMailCallback implements IMailerCallbackHandler {   
    public void onError(Email email, Throwable error) {
        LMConfig.instance.getLogger().warn(new StringBuilder().append(ClassNames.decode("")).append(email.getSubject()).append(LabelText.decode("")).append(error.getMessage()).toString());      
    }
    
    public LicenseMailCallback(LicenseHost host) {
    } 

    public void onSuccess(Email email) {  
        LMConfig.instance.getLogger().info(new StringBuilder().append(LabelText.decode("")).append(email.getToAddress().replace(ClassNames.decode(""), LabelText.decode(""))).toString());         
    }
}
