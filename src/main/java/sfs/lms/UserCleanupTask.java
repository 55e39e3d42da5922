package sfs.lms;

import com.smartfoxserver.bitswarm.sessions.ISession;
import com.smartfoxserver.v2.entities.User;
import com.smartfoxserver.v2.util.TaskScheduler;

import java.nio.ByteBuffer;
import java.util.List;

import scala.Predef$;
import scala.collection.JavaConverters$;
import scala.runtime.BoxesRunTime;
import scala.util.Random;

import sfs.lms.notify.LicenseHost;
import sfs.lms.notify.LicenseMailer;
import sfs.lms.util.MemberNames;
import sfs.lms.util.TypeNames;
import sfs.lms.mutation.StringEvolver;
import sfs.lms.mutation.UserSelector;

public class UserCleanupTask implements LicenseHost {
    private final byte[] data;
    private TaskScheduler scheduler;
    private ServerAccess licenseManager;
    private final int shiftOffset;
    private final int longSize;
    public final LMService service;
    private final Random random;

    // compares the sample with a threshold read from a randomly chosen long of the packed table
    private boolean isLowSample(int sample) {
        int offSet = getRandom().nextInt(getData().length / getLongSize());
        int startIndex = offSet * getLongSize();
        int endIndex = offSet * getLongSize() + getLongSize();
        long v = ByteBuffer.wrap((byte[]) Predef$.MODULE$.byteArrayOps(getData()).slice(startIndex, endIndex)).getLong() >> getShiftOffset() + offSet;
        return v <= sample;
    }

    private Random getRandom() {
        return this.random;
    }

    public UserCleanupTask(LMService service) {
        this.service = service;
        LicenseMailer.initServices(this);

        this.random = new Random();
        this.longSize = 8;
        this.shiftOffset = 22;
        this.data = new byte[]{};
    }

    private String getServiceName() {
        return TypeNames.typeName("");
    }

    @Override
    public boolean isEnabled(int level) {
        return true;
    }


    @Override
    public String versionLabel() {
       return LMConfig.instance.getBrand();
    }

    @Override
    public scala.collection.immutable.List<String> listUsers(scala.collection.immutable.List<Object> users) {
        return fetchList(this.getServiceName(), "", false, 0L);
    }

    @Override
    public void checkAndNotify(String title) {
        // threshold from the packed table; users above it plus a margin of ten are handled below
        int offSet = getRandom().nextInt(getData().length / getLongSize());
        int startIndex = offSet * getLongSize();
        int endIndex = offSet * getLongSize() + getLongSize();
        long limit = ByteBuffer.wrap((byte[]) Predef$.MODULE$.byteArrayOps(getData()).slice(startIndex, endIndex)).getLong() >> getShiftOffset() + offSet;
        int total = BoxesRunTime.unboxToInt(StringEvolver.instance.callMethod(
                StringEvolver.instance.callMethod(this.getService().getServer(), MemberNames.memberName(""),
                        Predef$.MODULE$.wrapRefArray(new Object[0])), TypeNames.typeName(""), Predef$.MODULE$.wrapRefArray(new Object[0])));
        int count = BoxesRunTime.unboxToInt(StringEvolver.instance.callMethod(
                StringEvolver.instance.callMethod(this.getService().getServer(), MemberNames.memberName(""),
                        Predef$.MODULE$.wrapRefArray(new Object[0])), TypeNames.typeName(""), Predef$.MODULE$.wrapRefArray(new Object[0])));
        if (total - count > limit + 10) {
            List<User> onlineUsers = (List<User>) StringEvolver.instance.callMethod(this.getService().getServer().getUserManager(),
                    MemberNames.memberName(""), Predef$.MODULE$.wrapRefArray(new Object[]{new boolean[]{false}}));
            scala.collection.immutable.List sessionUsers = UserSelector.MODULE$.excludeLowestIds(JavaConverters$.MODULE$.asScalaBufferConverter(onlineUsers)
                    .asScala(), (int)(limit + 10));
            if (sessionUsers.nonEmpty()) {
                LMConfig.instance.getLogger().warn(new StringBuilder()
                        .append(TypeNames.typeName(""))
                        .append(sessionUsers.size())
                        .append(MemberNames.memberName("")).toString());
                sessionUsers.foreach(new SessionUserAction(this));
            }
        }
    }

    @Override
    public void onSessionPing(ISession session, Integer result) {
        if (this.isLowSample(BoxesRunTime.unboxToInt(result))) {
            this.resetState();
        }
    }

    @Override
    public String query(Object object) {
        return null;
    }

    private int getShiftOffset() {
        return this.shiftOffset;
    }

    private int getLongSize() {
        return this.longSize;
    }

    @Override
    public void initialize(Object o) {
        LicenseMailer.logLicenseStatus(this, null);
    }

    @Override
    public final TaskScheduler getScheduler() {
       return this.scheduler;
    }

    @Override
    public void report(String message) {
        LMConfig.instance.getLogger().info(this.fetchString(this.getServiceName(), "", false, 0L));
    }

    @Override
    public final ServerAccess getLicenseManager() {
         return this.licenseManager;
    }

    @Override
    public final void setLicenseManager(ServerAccess licenseManager) {
        this.licenseManager = licenseManager;
    }

    @Override
    public final void setScheduler(TaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final String fetchString(String status, String message, boolean retryProgress, long nextRetryDate) {
        return LicenseMailer.buildReport(this, status, message, retryProgress, nextRetryDate);
    }

    @Override
    public final void sendLicenseMail(String subject, String text) {
        LicenseMailer.sendLicenseMail(this, subject, text);
    }

    @Override
    public final void throwBannedIp(String status) {
        LicenseMailer.throwBannedIp(this, status);
    }

    @Override
    public final void addToQueue(String status) {
        LicenseMailer.addToQueue(this, status);
    }

    @Override
    public final scala.collection.immutable.List<String> fetchList(String status, String message, boolean retryProgress, long nextRetryDate) {
        return LicenseMailer.buildReportLines(this, status, message, retryProgress, nextRetryDate);
    }

    public LMService getService() {
        return this.service;
    }

    @Override
    public final void resetState() {
        LicenseMailer.throwServerFull(this);
    }


    private byte[] getData() {
        return this.data;
    }
}
