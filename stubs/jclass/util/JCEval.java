/*
 * Stand-in for jclass.util.JCEval of the jclass utilities (not available): what an evaluation
 * copy of a jclass product (its jclass.<product>.JCVersion) tells about itself.
 */
package jclass.util;

import java.util.Date;

public interface JCEval
{
	public Date getBuildDate();

	public Date getExpiryDate();

	public String getProductName();
}
