package sfs.lms;

import com.smartfoxserver.v2.SmartFoxServer;

import scala.Predef$;

import sfs.lms.mutation.LabelText;
import sfs.lms.mutation.StringEvolver;

public abstract class ServerUtils {
    public static final String getLicenseCode(ServerAccess manager) {
        String licenseCode = manager.getServer().getConfigurator().getServerSettings().licenseCode;
        return licenseCode == null ? "" : licenseCode;
    }

    public static void initServer(ServerAccess manager) {
        SmartFoxServer server = (SmartFoxServer) StringEvolver.instance
                .invokeOnClass(SmartFoxServer.class, LabelText.text(""),
                        Predef$.MODULE$.wrapRefArray(new Object[0]));
        manager.setServer(server);
    }
}
