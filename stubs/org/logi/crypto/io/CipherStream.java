/*
 * Part of the stand-in for the logi.crypto library's cipher streams (org.logi.crypto.io),
 * which can't be had: after the key exchange each side sends the IV of its sending
 * direction in the clear; from then on everything is encrypted in OFB mode with the
 * agreed key, a separate key stream for each direction.
 */
package org.logi.crypto.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;

import org.logi.crypto.modes.DecryptOFB;
import org.logi.crypto.modes.EncryptOFB;

abstract class CipherStream
{
	private InputStream in;
	private OutputStream out;

	void start(Key key, InputStream rawIn, OutputStream rawOut, EncryptOFB enc, DecryptOFB dec)
		throws IOException, GeneralSecurityException
	{
		byte[] iv = enc.init(key, null);
		rawOut.write(iv);
		rawOut.flush();
		byte[] peerIV = new byte[iv.length];
		new DataInputStream(rawIn).readFully(peerIV);
		dec.init(key, peerIV);
		in = new In(rawIn, dec);
		out = new Out(rawOut, enc);
	}

	public InputStream getInputStream()
	{
		return in;
	}

	public OutputStream getOutputStream()
	{
		return out;
	}

	public void close() throws IOException
	{
		out.close();
		in.close();
	}

	private static class In extends InputStream
	{
		private InputStream in;
		private DecryptOFB dec;

		In(InputStream in, DecryptOFB dec)
		{
			this.in = in;
			this.dec = dec;
		}

		public int read() throws IOException
		{
			byte[] b = new byte[1];
			return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
		}

		public int read(byte[] b, int off, int len) throws IOException
		{
			int n = in.read(b, off, len);
			if(n > 0)
				dec.crypt(b, off, n);
			return n;
		}

		public int available() throws IOException
		{
			return in.available();
		}

		public void close() throws IOException
		{
			in.close();
		}
	}

	private static class Out extends OutputStream
	{
		private OutputStream out;
		private EncryptOFB enc;

		Out(OutputStream out, EncryptOFB enc)
		{
			this.out = out;
			this.enc = enc;
		}

		public void write(int b) throws IOException
		{
			write(new byte[] {(byte)b}, 0, 1);
		}

		public void write(byte[] b, int off, int len) throws IOException
		{
			byte[] c = new byte[len];
			System.arraycopy(b, off, c, 0, len);
			enc.crypt(c, 0, len);
			out.write(c, 0, len);
		}

		public void flush() throws IOException
		{
			out.flush();
		}

		public void close() throws IOException
		{
			out.close();
		}
	}
}
