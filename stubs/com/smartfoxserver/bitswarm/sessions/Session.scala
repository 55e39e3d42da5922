// Stand-in for the host game server's client session types: only what the service uses.
package com.smartfoxserver.bitswarm.sessions

trait ISession

class Session extends ISession
