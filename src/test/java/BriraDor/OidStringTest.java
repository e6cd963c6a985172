package BriraDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class OidStringTest {

	@Test
	public void acceptsGoodAndRejectsMalformedOids() throws Exception {
		assertEquals(4, new OidString("1.3.6.1").numberOfSubids());
		String[] bad = { "1.x.3", "1.-1.1" };
		for (int i = 0; i < bad.length; i++) {
			try {
				new OidString(bad[i]);
				fail(bad[i]);
			}
			catch (BriraDorException e) {
				assertEquals(true, e.toString().startsWith("Malformed OID"));
			}
		}
	}
}
