/*
 * Stand-in for jclass.chart.JCHLOCChartFormat of the jclass chart library (not available): the
 * high-low-open-close chart settings of a data view.
 */
package jclass.chart;

public class JCHLOCChartFormat
{
	private boolean isShowingOpen = true;
	private boolean isShowingClose = true;
	private boolean isOpenCloseFullWidth;

	public boolean getIsShowingOpen()
	{
		return isShowingOpen;
	}

	public void setIsShowingOpen(boolean isShowingOpen)
	{
		this.isShowingOpen = isShowingOpen;
	}

	public boolean getIsShowingClose()
	{
		return isShowingClose;
	}

	public void setIsShowingClose(boolean isShowingClose)
	{
		this.isShowingClose = isShowingClose;
	}

	public boolean getIsOpenCloseFullWidth()
	{
		return isOpenCloseFullWidth;
	}

	public void setIsOpenCloseFullWidth(boolean isOpenCloseFullWidth)
	{
		this.isOpenCloseFullWidth = isOpenCloseFullWidth;
	}
}
