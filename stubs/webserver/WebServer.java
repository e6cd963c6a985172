package webserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stands for the web server of the client's page in client/server mode: the
 * host the applet is loaded from, which ClientCommunication.runServer asks to
 * start the server. It serves the files of its document root (the install
 * folder: nms-client.jnlp, target/nms-client.jar, ...) and runs a CGI request,
 * a GET whose query holds no "=", as the command line made of the program the
 * path names (a file under the document root) and the query's words (between
 * "+" signs, URL-decoded; empty words drop out, as on a command line), in the
 * document root, where the server finds Nms/. The program's output goes back
 * as the answer. runServer's request, with the page's ALIAS, JAVA and PORT:
 *   GET /cgi-bin/java?-classpath+configware.jar+Communication.ServerCommunication++1306+3+5
 *
 * Start (the document root defaults to the working folder):
 *   java -cp target/nms-suite-1.0.jar webserver.WebServer <port> [<document root>]
 */
public class WebServer extends Thread
{
	private ServerSocket listener;
	private File root;

	public WebServer(ServerSocket listener, File root)
	{
		super("WebServer");
		this.listener = listener;
		this.root = root.getAbsoluteFile();
	}

	public void run()
	{
		while (true)
		{
			try
			{
				new Request(listener.accept()).start();
			}
			catch (IOException e)
			{
				return;	// closed
			}
		}
	}

	/** one connection: one GET */
	class Request extends Thread
	{
		private Socket socket;

		Request(Socket socket)
		{
			super("WebServer request");
			this.socket = socket;
			setDaemon(true);
		}

		public void run()
		{
			try
			{
				OutputStream out = socket.getOutputStream();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				StringTokenizer line = new StringTokenizer(in.readLine() + "");
				String method = line.hasMoreTokens() ? line.nextToken() : "";
				String target = line.hasMoreTokens() ? line.nextToken() : "/";
				String header;
				while ((header = in.readLine()) != null && header.length() > 0)
					;	// the request's headers tell nothing needed here
				String query = null;
				int q = target.indexOf('?');
				if (q >= 0)
				{
					query = target.substring(q + 1);
					target = target.substring(0, q);
				}
				File file = new File(root, URLDecoder.decode(target, "UTF-8"));
				boolean head = method.equals("HEAD");
				if (!(head || method.equals("GET")) || target.indexOf("..") >= 0 || !file.isFile())
					answer(out, "404 Not Found", "text/plain", 0, null);
				else if (query != null && query.indexOf('=') < 0 && !head)
					runProgram(out, file, query);
				else
					answer(out, "200 OK", type(file.getName()), file.length(),
						head ? null : new FileInputStream(file));
			}
			catch (IOException e)
			{
			}
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
		}

		private void runProgram(OutputStream out, File program, String query) throws IOException
		{
			Vector words = new Vector();
			words.addElement(program.getPath());
			StringTokenizer t = new StringTokenizer(query, "+");
			while (t.hasMoreTokens())
				words.addElement(URLDecoder.decode(t.nextToken(), "UTF-8"));
			String[] command = new String[words.size()];
			words.copyInto(command);
			Process p = Runtime.getRuntime().exec(command, null, root);
			p.getOutputStream().close();
			new Copy(p.getErrorStream(), System.err).start();
			out.write("HTTP/1.0 200 OK\r\n".getBytes());
			out.flush();
			copy(p.getInputStream(), out);
		}

		private void answer(OutputStream out, String status, String type, long length, InputStream body)
			throws IOException
		{
			out.write(("HTTP/1.0 " + status + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + length + "\r\n\r\n").getBytes());
			if (body != null)
				copy(body, out);
			out.flush();
		}
	}

	/** copies a program's error output */
	static class Copy extends Thread
	{
		private InputStream in;
		private OutputStream out;

		Copy(InputStream in, OutputStream out)
		{
			this.in = in;
			this.out = out;
			setDaemon(true);
		}

		public void run()
		{
			try
			{
				copy(in, out);
			}
			catch (IOException e)
			{
			}
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buffer = new byte[4096];
		int n;
		try
		{
			while ((n = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, n);
				out.flush();
			}
		}
		finally
		{
			in.close();
		}
	}

	static String type(String name)
	{
		if (name.endsWith(".jnlp"))
			return "application/x-java-jnlp-file";
		if (name.endsWith(".jar"))
			return "application/java-archive";
		if (name.endsWith(".html") || name.endsWith(".htm"))
			return "text/html";
		return "application/octet-stream";
	}

	public static void main(String[] args) throws IOException
	{
		if (args.length < 1)
		{
			System.err.println("usage: webserver.WebServer <port> [<document root>]");
			System.exit(1);
		}
		File root = new File(args.length > 1 ? args[1] : ".");
		new WebServer(new ServerSocket(Integer.parseInt(args[0])), root).start();
	}
}
