package Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs a tool's main in a JVM of its own, as a user does from the command
 * line: in the given working folder, with an empty standard input (the
 * self-tests wait for a line there), output and errors together.
 */
public class ToolRun {

	public int exit;
	public String out;

	public static ToolRun run(File dir, String mainClass, String[] args) throws Exception {
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String[] cmd = new String[args.length + 4];
		cmd[0] = java;
		cmd[1] = "-cp";
		cmd[2] = cp;
		cmd[3] = mainClass;
		System.arraycopy(args, 0, cmd, 4, args.length);
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectInput(new File("/dev/null"));
		Process p = pb.start();
		InputStream in = p.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			buf.write(b, 0, n);
		if (!p.waitFor(30, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new IllegalStateException(mainClass + " did not end");
		}
		ToolRun r = new ToolRun();
		r.exit = p.exitValue();
		r.out = buf.toString("ISO-8859-1");
		return r;
	}
}
