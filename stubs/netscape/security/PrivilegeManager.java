/*
 * Stand-in for netscape.security.PrivilegeManager, the privilege API of old
 * Netscape browsers' Java VM: a signed applet asked it for a target such as
 * "UniversalFileAccess" before touching files, sockets or threads.
 * A plain JVM has no such privilege model, so asking for a privilege grants
 * nothing and refuses nothing: the call just returns.
 */
package netscape.security;

public class PrivilegeManager
{
	public static void enablePrivilege(String target)
	{
	}
}
