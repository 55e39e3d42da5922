// Stand-in for the host game server's login error codes. Java, as the service reads them as static fields.
package com.smartfoxserver.v2.exceptions;

public enum SFSErrorCode {
    LOGIN_BANNED_IP,
    LOGIN_SERVER_FULL
}
