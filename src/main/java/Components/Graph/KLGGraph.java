/*
 * Builds a chart component that shows series from a KLGGraphData source, plus an AWT control panel
 * whose combo boxes, checkboxes and reset button change both the chart and the source. The
 * constructor wires things in a fixed order: it creates the data source, installs a custom legend,
 * caches the view, legend, area and axes, applies display defaults, sets up the click label, and
 * then builds the control panel, which reads the source's current settings. Combo changes arrive
 * through processCommonEvent and are passed to the source, which may reject them. Checkbox and
 * button events go through the AWT listeners. Extra straight lines are kept in data coordinates
 * and drawn over the chart in paint.
 */
package Components.Graph;

import CommonGUI.CommonEvent;
import CommonGUI.DframeListener;

import Components.RComboBox;

import Parser.EnumGraphType;

import Utility.CallBack;
import Utility.Find;
import Utility.Timer;
import Utility.Translate;
import Utility.ValueCalculator.ValueCalculator;

import WebBased.WebBased_2;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import jclass.bwt.JCComboBox;
import jclass.chart.ChartDataView;
import jclass.chart.ChartDataViewSeries;
import jclass.chart.EventTrigger;
import jclass.chart.JCAxis;
import jclass.chart.JCAxisTitle;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.chart.JCChartLabel;
import jclass.chart.JCDataIndex;
import jclass.chart.JCLegend;
import jclass.chart.JCPickEvent;
import jclass.chart.JCPickListener;
import jclass.chart.JCValueLabel;

public class KLGGraph extends JCChart implements ItemListener, ActionListener, DframeListener, JCPickListener, CallBack {
/**
 * Extra lines drawn over the chart, each a Rectangle whose x, y, width and height hold x1, y1, x2,
 * y2 in data units; the vector is created on the first addLine and set back to null by
 * removeLine().
 */
Vector lines = null;
public KLGGraphData dataSource;
public ChartDataView dataView;
public JCLegend legend;
public JCChartArea chartArea;
public JCAxis xAxis;
public JCAxis yAxis;

private Panel controlPanel;

/**
 * Series colors, handed out in turn by changeColors using the series index modulo 11.
 */
private Color colors[] = {
	new Color(255, 0, 0),
	new Color(255, 128, 0),
	new Color(128, 64, 64),
	new Color(255, 255, 0),
	new Color(128, 255, 0),
	new Color(128, 128, 0),
	new Color(0, 255, 255),
	new Color(0, 128, 128),
	new Color(0, 128, 255),
	new Color (0, 0, 160),
	new Color(255, 0, 255)
};

/**
 * Choices for the graph-type combo; processCommonEvent looks up the chosen text in
 * EnumGraphType.keywords, so a name with no match there changes nothing.
 */
private String types[] = {"BAR", "AREA", "PLOT", "SCATTER_PLOT", "STACKING_BAR", "STACKING_AREA", "PIE"};
private int bufferSize[] = {20, 40, 60, 80, 100};
private int monitorSize[] = {1, 3, 5, 10, 20, 50, 100};
private int refreshTimes[] = {5, 10, 30, 60, 300};
/**
 * Choices for the presentation-units combo; "Sample Time" is sent to the data source as 0, and the
 * others are parsed as integers.
 */
private String flows[] = {"Sample Time", "1", "10", "60", "3600"};

public RComboBox typeSelection;
public RComboBox bufferSelection;
public RComboBox monitorSelection;
public RComboBox refreshSelection;
public RComboBox flowSelection;

private Label typesLabel;
private Label bufferSizeLabel;
private Label monitorSizeLabel;
private Label refreshTimeLabel;
private Label flowLabel;
private Label instructionsLabel1;
private Label instructionsLabel2;
private Label instructionsLabel3;
private Label instructionsLabel4;

private Panel typesPanel;
private Panel bufferSizePanel;
private Panel monitorSizePanel;
private Panel refreshTimePanel;
private Panel flowPanel;

private Checkbox xGridCheckBox;
private Checkbox yGridCheckBox;
private Checkbox showLegendCheckBox;

private Button resetB;

private JCChartLabel pick_cl;

private Timer timer;

/**
 * Stored y range that resetGraph restores; it is read only while defaultYBounds is false, which
 * setYBounds sets for any accepted non-zero pair.
 */
private int yLowBound;
private int yHighBound;
private boolean defaultYBounds;
private JCAxisTitle xTitle;
private JCAxisTitle yTitle;


private JCValueLabel[] yValueLabels;			


/**
 * Applies display defaults. The constructor calls it after dataView, legend, chartArea and both
 * axes are cached, and it must run before setXAxisTitle or setYAxisTitle because it creates the
 * two title objects they write to.
 */
public void setProperties() {

	dataView.setChartType(9);

	getHeader().setIsShowing(true);
	legend.setIsShowing(true);
	getHeader().getLabel().setFont(new Font("timesroman", Font.BOLD, 20));
	// When WebBased_2.specialNls is set, the legend uses Helvetica bold instead of Times Roman
	// plain; the constructor applies the same switch to the chart font.
	if (WebBased_2.specialNls)
		legend.setFont(new Font("Helvetica", Font.BOLD, 12));		
	else
		legend.setFont(new Font("timesroman", Font.PLAIN, 12));
		
	chartArea.setBorderType(3);
	chartArea.setBorderWidth(2);
	legend.setBorderType(2);
	legend.setBorderWidth(1);
	legend.setAnchor(1);
	xAxis.setAnnotationMethod(3);
	// Starts in default y mode, with lower bound 0 and no stored range, the same state that
	// setYBounds(0, 0) restores.
	yAxis.setMin(0.0);
	defaultYBounds = true;
	yLowBound = 0;
	yHighBound = 0;
	chartArea.setDepth(50);

	// resetGraph puts back the same rotation and elevation.
	chartArea.setElevation(5);
	chartArea.setRotation(10);

	setTrigger(0, new EventTrigger(1, 1));
	setTrigger(0, new EventTrigger(2, 0));
	setTrigger(0, new EventTrigger(3, 2));
	
	xTitle = new JCAxisTitle();
	// Passing null and 0 arguments makes setXAxisTitle fill in black, Helvetica, bold, size 12.
	setXAxisTitle("", null, null, 0, 0);		// use default settings
	xTitle.setPlacement(32);
	xAxis.setTitle(xTitle);

	yTitle = new JCAxisTitle();
	setYAxisTitle("", null, null, 0, 0);		// use default settings
	yTitle.setRotation(1);
	yTitle.setPlacement(2);
	yAxis.setTitle(yTitle);

}

/**
 * Builds the three-row control panel. It reads the data source's buffer size, monitor size,
 * refresh time and flow base to preselect each combo, so dataSource must exist before it runs.
 */
public void buildControlPanel()  {


	typeSelection = new RComboBox();	
	for (int i=0; i<types.length; i++) 
		typeSelection.addValue(101, types[i]);

	typeSelection.addRListener(this);
	// Registers event code 7 on each combo; processCommonEvent tests for this code before it acts.
	typeSelection.addEvent(7, null);

	// Preselects BAR with code 105, the same code used for every combo's initial value and for
	// writing back a value the source rejected.
	typeSelection.addValue(105, "BAR");
	((JCComboBox)typeSelection.getComponent()).setStyle(2);
	((JCComboBox)typeSelection.getComponent()).setVisibleRows(8);

	typeSelection.addValue(115, Color.blue);


	bufferSelection = new RComboBox();	
	for (int i=0; i<bufferSize.length; i++) 
		bufferSelection.addValue(101, ""+bufferSize[i]);

	bufferSelection.addValue(105, ""+dataSource.getBufferSize());
	bufferSelection.addRListener(this);
	bufferSelection.addEvent(7, null);
	((JCComboBox)bufferSelection.getComponent()).setVisibleRows(8);

	bufferSelection.addValue(115, Color.blue);


	monitorSelection = new RComboBox();	
	for (int i=0; i<monitorSize.length; i++) 
		monitorSelection.addValue(101, ""+monitorSize[i]);

	monitorSelection.addValue(105, ""+dataSource.getMonitorSize());
	monitorSelection.addRListener(this);
	monitorSelection.addEvent(7, null);
	((JCComboBox)monitorSelection.getComponent()).setVisibleRows(8);

	monitorSelection.addValue(115, Color.blue);


	refreshSelection = new RComboBox();	
	for (int i=0; i<refreshTimes.length; i++) 
		refreshSelection.addValue(101, ""+refreshTimes[i]);

	refreshSelection.addValue(105, ""+dataSource.getRefreshTime());
	refreshSelection.addRListener(this);
	refreshSelection.addEvent(7, null);
	((JCComboBox)refreshSelection.getComponent()).setVisibleRows(8);

	refreshSelection.addValue(115, Color.blue);


	flowSelection = new RComboBox();	
	for (int i=0; i<flows.length; i++) 
		flowSelection.addValue(101, ""+flows[i]);

	// Besides preselecting the source's flow base, this disables the combo when that base is
	// "Absolute Value"; it must come after flowSelection is created because the helper writes to
	// it.
	setValueInFlowCombobox();		
	flowSelection.addRListener(this);
	flowSelection.addEvent(7, null);
	((JCComboBox)flowSelection.getComponent()).setVisibleRows(8);

	flowSelection.addValue(115, Color.blue);


	((JCComboBox)typeSelection.getComponent()).getTextField().setColumns(7);

	((JCComboBox)bufferSelection.getComponent()).getTextField().setColumns(7);

	((JCComboBox)monitorSelection.getComponent()).getTextField().setColumns(7);

	((JCComboBox)refreshSelection.getComponent()).getTextField().setColumns(7);

	((JCComboBox)flowSelection.getComponent()).getTextField().setColumns(7);

	typesLabel = new Label(Translate.getTranslation("Graph Type"));
	typesLabel.setForeground(new Color(0, 50, 200));
	typesLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	bufferSizeLabel = new Label(Translate.getTranslation("Data Buffer Size"));
	bufferSizeLabel.setForeground(new Color(0, 50, 200));
	bufferSizeLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	monitorSizeLabel = new Label(Translate.getTranslation("Monitor Size"));
	monitorSizeLabel.setForeground(new Color(0, 50, 200));
	monitorSizeLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	refreshTimeLabel = new Label(Translate.getTranslation("Sample Time"));
	refreshTimeLabel.setForeground(new Color(0, 50, 200));
	refreshTimeLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	flowLabel = new Label(Translate.getTranslation("Presentation Units"));
	flowLabel.setForeground(new Color(0, 50, 200));
	flowLabel.setFont(new Font("Helvetica", Font.BOLD, 12));
	
	typesPanel = new Panel();
	typesPanel.setLayout(new GridLayout(2, 1, 0, 0));
	typesPanel.add(typesLabel);
	typesPanel.add((Component)typeSelection.getComponent());

	bufferSizePanel = new Panel();
	bufferSizePanel.setLayout(new GridLayout(2, 1, 0, 0));
	bufferSizePanel.add(bufferSizeLabel);
	bufferSizePanel.add((Component)bufferSelection.getComponent());

	monitorSizePanel = new Panel();
	monitorSizePanel.setLayout(new GridLayout(2, 1, 0, 0));
	monitorSizePanel.add(monitorSizeLabel);
	monitorSizePanel.add((Component)monitorSelection.getComponent());

	refreshTimePanel = new Panel();
	refreshTimePanel.setLayout(new GridLayout(2, 1, 0, 0));
	refreshTimePanel.add(refreshTimeLabel);
	refreshTimePanel.add((Component)refreshSelection.getComponent());

	flowPanel = new Panel();
	flowPanel.setLayout(new GridLayout(2, 1, 0, 0));
	flowPanel.add(flowLabel);
	flowPanel.add((Component)flowSelection.getComponent());

	instructionsLabel1 = new Label(Translate.getTranslation(" CTRL+SHIFT+Drag to SCROLL "));
	instructionsLabel2 = new Label(Translate.getTranslation(" SHIFT+Drag to ZOOM "));
	instructionsLabel3 = new Label(Translate.getTranslation(" CTRL+Drag to ROTATE "));
	instructionsLabel4 = new Label(Translate.getTranslation(" CLICK for LABEL "));
	instructionsLabel1.setBackground(Color.blue);		
	instructionsLabel1.setForeground(Color.yellow);		
	instructionsLabel2.setBackground(Color.blue);		
	instructionsLabel2.setForeground(Color.yellow);		
	instructionsLabel3.setBackground(Color.blue);		
	instructionsLabel3.setForeground(Color.yellow);		
	instructionsLabel4.setBackground(Color.blue);		
	instructionsLabel4.setForeground(Color.yellow);		

	
	resetB = new Button(Translate.getTranslation(" Reset Display "));
	resetB.addActionListener(this);
	
	xGridCheckBox = new Checkbox(Translate.getTranslation("X Grid"));
	xGridCheckBox.addItemListener(this);
	xGridCheckBox.setState(false);
	
	yGridCheckBox = new Checkbox(Translate.getTranslation("Y Grid"));
	yGridCheckBox.addItemListener(this);
	yGridCheckBox.setState(false);

	showLegendCheckBox = new Checkbox (Translate.getTranslation("Show Legend"));
	showLegendCheckBox.addItemListener(this);
	showLegendCheckBox.setState(true);
	
	// Rows from top to bottom: the mouse instructions, the five labelled combos, then the grid and
	// legend checkboxes with the reset button.
	controlPanel = new Panel();
	controlPanel.setLayout(new GridLayout(3, 1, 15, 5));
	Panel p1 = new Panel();
	p1.setLayout(new GridLayout(1, 6, 15, 5));
	Panel p2 = new Panel();
	p2.setLayout(new FlowLayout(FlowLayout.CENTER));
	Panel p3 = new Panel();
	p3.setLayout(new FlowLayout(FlowLayout.RIGHT));
	p3.add(resetB);
	p1.add(typesPanel);
	p1.add(bufferSizePanel);
	p1.add(monitorSizePanel);
	p1.add(refreshTimePanel);
	p1.add(flowPanel);
	Panel p4 = new Panel();
	p4.setLayout(new GridLayout(1, 3, 15, 5));
	p4.add(xGridCheckBox);
	p4.add(yGridCheckBox);
	p4.add(showLegendCheckBox);
	p2.add(p4);
	p2.add(p3);
	Panel p5 = new Panel();	
	p5.setLayout(new FlowLayout(FlowLayout.CENTER));
	p5.add(instructionsLabel1);
	p5.add(instructionsLabel2);
	p5.add(instructionsLabel3);
	p5.add(instructionsLabel4);
	controlPanel.add(p5);
	controlPanel.add(p1);
	controlPanel.add(p2);

}
/*
 * The control panel
 */
public Panel getControlPanel() {
	return controlPanel;	
}

/**
 * Handles a selection change (event code 7) from one of the five combos. Each numeric choice is
 * parsed and handed to the data source. When the source returns false or the text does not parse,
 * the source's current value is written back, so the combo never keeps a value the source refused.
 * Example: typing "abc" in the buffer combo makes parseInt throw, and the combo shows
 * getBufferSize() again.
 */
public void processCommonEvent(CommonEvent event) {
	if (event.OSEvent == 7 && event.current instanceof RComboBox) {
		RComboBox rcb = (RComboBox)event.current;
		String currentValue = (String)rcb.getValue(103, 0);
	
		if (rcb == typeSelection) {
			
			// The type is found by keyword and then mapped to its number; the instruction labels
			// change only if the data source accepts that number.
			int index = Find.searchKeyword(EnumGraphType.keywords, currentValue);
			if (index != -1) {
				int graphType = EnumGraphType.typesNumbers[index];
				boolean result = dataSource.setGraphType(graphType);
				if (result) {
					// Shows only the mouse hints listed for the accepted type; numbers not listed
					// leave the labels as they were.
					switch(graphType) {
						case 0: 
						case 1:
						case 8:
						case 12:
							instructionsLabel1.setVisible(true);
							instructionsLabel2.setVisible(true);
							instructionsLabel3.setVisible(false);
							instructionsLabel4.setVisible(true);
							break;
						case 9: 
						case 10:
							instructionsLabel1.setVisible(true);
							instructionsLabel2.setVisible(true);
							instructionsLabel3.setVisible(true);
							instructionsLabel4.setVisible(true);
							break;
						case 11:
							instructionsLabel1.setVisible(false);
							instructionsLabel2.setVisible(false);
							instructionsLabel3.setVisible(true);
							instructionsLabel4.setVisible(true);
							break;
						default:
							break;
					}			
				}
			}
		}
		if (rcb == bufferSelection) {
			try {
				int size = Integer.parseInt(currentValue);
				boolean result = dataSource.setBufferSize(size);
				if (result) {
					controlPanel.requestFocus();
				} else {
					rcb.addValue(105, ""+dataSource.getBufferSize());
				}
	
			} catch(Exception e) {
				rcb.addValue(105, ""+dataSource.getBufferSize());
			}
		}
		if (rcb == monitorSelection) {
			try {
				int size = Integer.parseInt(currentValue);
				boolean result = dataSource.setMonitorSize(size);
				if (result) {
					controlPanel.requestFocus();
				} else {
					rcb.addValue(105, ""+dataSource.getMonitorSize());
				}
	
			} catch(Exception e) {
				rcb.addValue(105, ""+dataSource.getMonitorSize());
			}
		}
		if (rcb == refreshSelection) {
			try {
				int time = Integer.parseInt(currentValue);	
				boolean result = dataSource.setRefreshTime(time);
				if (result) {
					controlPanel.requestFocus();
				} else {
					rcb.addValue(105, ""+dataSource.getRefreshTime());
				}
			} catch(Exception e) {
				rcb.addValue(105, ""+dataSource.getRefreshTime());
			}
	
		}
		
		if (rcb == flowSelection) {
			try {
				int time;
				// The literal "Sample Time" entry is sent as time base 0; any other text must
				// parse as an integer or the catch restores the combo.
				if (currentValue.equals("Sample Time")) time = 0;
				else	time = Integer.parseInt(currentValue);	
				boolean result = dataSource.setFlowTimeBase(time);
				if (result) {
					controlPanel.requestFocus();
				} else {
					setValueInFlowCombobox();
				}
			} catch(Exception e) {
				setValueInFlowCombobox();	
			} 
	
		}

	}	
}
/**
 * Sets both grid checkboxes and axes together so the boxes match what is shown; setState on an AWT
 * Checkbox fires no item event, so itemStateChanged does not run again.
 */
public void setGrid(boolean bX, boolean bY) {

	xGridCheckBox.setState(bX);
	yGridCheckBox.setState(bY);
	xAxis.setGridIsShowing(bX);
	yAxis.setGridIsShowing(bY);

}
/**
 * Applies a user's checkbox change to the matching axis grid or to the legend; each box drives
 * only its own setting.
 */
public void itemStateChanged(ItemEvent e) {

	Object obj = e.getSource();
	if (obj instanceof Checkbox) {
		Checkbox box = (Checkbox)obj;
	
		if (box == xGridCheckBox) {
			xAxis.setGridIsShowing(selection(e));
		}
		if (box == yGridCheckBox) {
			yAxis.setGridIsShowing(selection(e));
		}
		if (box == showLegendCheckBox) {
			legend.setIsShowing(selection(e));
		}
	}
}
/**
 * Keeps the legend checkbox in step with the legend when visibility is set from code.
 */
public void setIsShowing(boolean setShow) {
	showLegendCheckBox.setState(setShow);
	legend.setIsShowing(setShow);
}
public boolean selection (ItemEvent event) {
	if (event.getStateChange() == ItemEvent.SELECTED) {
		return true;
	}
	return false;
}
/**
 * @param event java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent event) {
	Object obj = event.getSource();
	if (obj instanceof Button) {
		Button b = (Button)obj; 
		if (b == resetB) {
		
			resetGraph();
			
		}
	}
}
/**
 * Undoes scroll, zoom and rotation by calling the inherited reset, then rebuilds the view from
 * stored state. The y range is either lower bound 0 or the stored bounds. The x minimum is buffer
 * size minus monitor size plus 0.52, and the maximum is left to the default; for example, buffer
 * 60 and monitor 10 give 50.52. Finally the source is asked to refresh.
 */
public void resetGraph() {
			reset();
			chartArea.setRotation(10);
			chartArea.setElevation(5);
			if (defaultYBounds)
				yAxis.setMin(0.0);
			else {
				yAxis.setMin(yLowBound);
				yAxis.setMax(yHighBound);
			}
			xAxis.setMaxIsDefault(true);
			xAxis.setMin(dataSource.getBufferSize()-dataSource.getMonitorSize()+0.52);
			dataSource.graphRefresh();
			
}
/**
 * change the color.
 */
public void changeColors() {
// Each series takes colors[i % 11], so series 13 gets colors[2].
int n = dataView.getNumSeries();
	for (int i=0; i<n; i++) {
		int j = i%11;
		changeSerieColor(i, colors[j]);
	}
}
/**
 * change the color while run-time.
 */
public void changeSerieColor(int seriesIndex, Color color) {

	// Sets the fill, line and symbol colors to one value so the series keeps that color whichever
	// of them the chart type uses.
	ChartDataViewSeries series = dataView.getSeries(seriesIndex);
	series.getStyle().setFillColor(color);
	series.getStyle().setLineColor(color);
	series.getStyle().setSymbolColor(color);		
}
/**
 * Creates the single hidden chart label that every pick reuses and registers this object as pick
 * listener. The constructor calls it once, so each click moves the same label and changes its
 * text.
 */
public void triggerDataLabel() {

		pick_cl = new JCChartLabel("", false);
		pick_cl.setAnchor(10);
		pick_cl.setAttachMethod(3);
		pick_cl.setBorderType(4);
		pick_cl.setBorderWidth(1);
		pick_cl.hide();
 		setTrigger(0, new EventTrigger(0, 4));
		addPickListener(this);
		addChartLabel(pick_cl);
}
/**
 * Shows the clicked point's series name and value in the shared label. Picks with no result, or
 * farther than 5 from a point, are ignored. The y text comes from the data source when it supplies
 * one, otherwise from the raw y value. A timer with this object as callback is started, and
 * callBack hides the label.
 */
public void pick(JCPickEvent pickevent) {
		JCDataIndex pick = pickevent.getPickResult();
		
		if (pick == null || pick.getDistance() > 5)
			return;

		// get the series correspond to pick index
		ChartDataViewSeries series = pick.getDataView().getSeries(pick.getSeriesIndex());

		// series name
		String title = series.getName();

		String ylabel = dataSource.getItemYLabel(pick.getSeriesIndex(), pick.getPoint());
		if (ylabel == null)
			ylabel = Double.toString(series.getY(pick.getPoint()));

		// Uses the chart label markup: a font tag, then the name and the value on two lines.
		String text = "[FONT=TimesRoman-plain-12]" +
					title +
					"[NEWLINE]" + ylabel;
					
		
		
		pick_cl.setDataIndex(pick);
		pick_cl.setText(text);
		pick_cl.show();
		// start a timer
		timer = new Timer(this, 1500, null, 1);
		timer.start();
	
}
/**
 * Timer callback started by pick; it hides the shared label if one has been created.
 */
public boolean callBack(Object obj) {
	// hide the JCChart label
	if (pick_cl != null) 
		pick_cl.hide();

   	
		return false;

}
/**
 * Shows the source's flow time base in the combo, disables the combo while that base is "Absolute
 * Value" and enables it otherwise.
 */
public void setValueInFlowCombobox() {
		String currentTime = dataSource.getFlowTimeBase();
		flowSelection.addValue(105, ""+currentTime);
		if (currentTime.equals("Absolute Value")) {
			flowSelection.comp.setEnabled(false);
		} else {
			flowSelection.comp.setEnabled(true);
		}
}
/**
 * @return boolean
 * @param min int
 * @param max int
 */
public boolean setYBounds(int min, int max) {
	if (min == 0 && max == 0) {
			yAxis.setMin(0.0);
			yAxis.setMaxIsDefault(true);
			defaultYBounds = true;
		return true;
	} else if (min >= max) {
		return false;	// the ystart is >= yend.
	} else {
		yAxis.setMin(min);
		yAxis.setMax(max);

		yLowBound = min;
		yHighBound = max;
		defaultYBounds = false;
		return true;	
	}



}
/**
 * @param xtitle java.lang.String
 * @param color java.awt.Color
 * @param fontname java.lang.String
 * @param style int
 * @param size int
 */
public void setXAxisTitle(String xtitle, Color color, String fontname, int style, int size) {
	if (color == null)
		color = Color.black;
	if (fontname == null)
		fontname = "Helvetica";
	if (style == 0)
		style = java.awt.Font.BOLD;
	if (size == 0)
		size = 12;

	xTitle.setText(Translate.getTranslation(xtitle));
	xTitle.setFont(new Font(fontname, style, size));
	xTitle.setForeground(color);
}
/**
 * @param ytitle java.lang.String
 * @param color java.awt.Color
 * @param fontname java.lang.String
 * @param style int
 * @param size int
 */
public void setYAxisTitle(String ytitle, Color color, String fontname, int style, int size) {
	if (color == null)
		color = Color.black;
	if (fontname == null)
		fontname = "Helvetica";
	if (style == 0)
		style = java.awt.Font.BOLD;
	if (size == 0)
		size = 12;
	yTitle.setText(Translate.getTranslation(ytitle));
	yTitle.setFont(new Font(fontname, style, size));
	yTitle.setForeground(color);
}
/**
 * Replaces the y-axis annotation with text labels at given values. Values and labels are read by
 * index from two parallel vectors. A value that is neither an Integer nor text that parses as one
 * is skipped. An empty value list returns without touching the axis.
 */
public void setYAxisValueLabels(ValueCalculator calculator) {
	Vector v = new Vector();
	int numValue = 0;
	String stringValue = "";

	Vector values = calculator.getAllValues();
	Vector labels = calculator.getAllLabels();

	JCValueLabel[] yValueLabels;			
	int size = values.size();
	if (size == 0) {
		return;
	}



	
	for (int i=0; i<size; i++) {
		try {				
			if (values.elementAt(i) instanceof Integer)
				numValue = ((Integer)values.elementAt(i)).intValue();
			else
				numValue = Integer.parseInt(values.elementAt(i).toString());
		} catch (Exception e) { continue; }
		try {		
			// If this label cannot be read, the label from the previous entry is kept, or the
			// empty string for the first entry.
			stringValue = labels.elementAt(i).toString();
		}catch (Exception e) {}
		
		v.addElement(new JCValueLabel(numValue, stringValue));
	}
	yValueLabels = new JCValueLabel[v.size()];
	v.copyInto(yValueLabels);

	// Switches the axis to value-label annotation only after the array is built.
	yAxis.setAnnotationMethod(1);
	yAxis.setValueLabels(yValueLabels);

}
/**
 * Builds a new graph, which gets its own new data source from the constructor. It then copies the
 * title text, font and color, the checkbox states and the stored y-bound fields.
 */
public Object clone() {

	KLGGraph newGraph = new KLGGraph();
	newGraph.xTitle.setText(xTitle.getText());
	newGraph.xTitle.setFont(xTitle.getFont());
	newGraph.xTitle.setForeground(xTitle.getForeground());

	newGraph.yTitle.setText(yTitle.getText());
	newGraph.yTitle.setFont(yTitle.getFont());
	newGraph.yTitle.setForeground(yTitle.getForeground());


	newGraph.xGridCheckBox.setState(xGridCheckBox.getState());
	newGraph.yGridCheckBox.setState(yGridCheckBox.getState());
	newGraph.showLegendCheckBox.setState(showLegendCheckBox.getState());

	newGraph.yLowBound = yLowBound;
	newGraph.yHighBound = yHighBound;
	newGraph.defaultYBounds = defaultYBounds;
	

	return newGraph;
}

/**
 * Stores a line in data coordinates and repaints; duplicate lines are kept as separate entries.
 */
public void addLine(int x1, int y1, int x2, int y2) {
	if (lines == null)
		lines = new Vector();
	lines.addElement(new Rectangle(x1, y1, x2, y2));
	repaint();
}
/**
 * Draws the chart and then the stored lines on top, except when the source's graph type is 11.
 */
public void paint(Graphics g) {
	super.paint(g);
	if (dataSource.getGraphType() == 11) {
		return;
	}
	if (lines != null && lines.size() > 0) {
		double xStart = xAxis.getMin();
		double xEnd = xAxis.getMax();
		double yStart = yAxis.getMin();
		double yEnd = yAxis.getMax();
		int size = lines.size();
		for (int i=0; i<size; i++) {
			// each line is stored as a Rectangle holding (x1, y1, x2, y2) in data coordinates
			Rectangle line = (Rectangle)lines.elementAt(i);
			double x1,y1,x2,y2;
			// Only the start is clamped to the axis minimums and only the end to the axis
			// maximums; for example, a line from (2, 10) to (30, 90) on axes 5..20 and 0..50
			// becomes (5, 10) to (20, 50).
			x1 = (line.x<xStart)? xStart : line.x;
			y1 = (line.y<yStart)? yStart : line.y;
			x2 = (line.width>xEnd)? xEnd : line.width;
			y2 = (line.height>yEnd)? yEnd : line.height;
			// Converts the data values to pixels and clamps them to the drawing area; a line whose
			// end lies before its start on either axis after clamping is skipped.
			Point pStart = dataView.unmap(x1, y1);
			Point pEnd = dataView.unmap(x2, y2);
			Rectangle rect = chartArea.getDrawingArea();
			pStart.x = Math.max(pStart.x, rect.x);
			pStart.y = Math.max(pStart.y, rect.y);
			pEnd.x = Math.min(pEnd.x, rect.x+rect.width);
			pEnd.y = Math.min(pEnd.y, rect.y+rect.height);				
			if (pEnd.y < pStart.y || pEnd.x < pStart.x)
				continue;				
			g.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y);
			// A second pass one pixel higher makes the line two pixels thick.
			g.drawLine(pStart.x, pStart.y-1, pEnd.x, pEnd.y-1);
		}

	}

}
/**
 * Removes only the first stored line that matches all four coordinates exactly, then repaints even
 * when nothing matched.
 */
public void removeLine(int x1, int y1, int x2, int y2) {
	if (lines == null || lines.size() == 0)
		return;
	for (int i=0; i<lines.size(); i++) {
		Rectangle line = (Rectangle)lines.elementAt(i);
		if (line.x == x1 && line.y == y1 && line.width == x2
			&& line.height == y2) {
			lines.removeElementAt(i);
			break;
		}
	}
	repaint();
}
/**
 * Drops every line; the next addLine creates a new vector.
 */
public void removeLine() {
	lines = null;
	repaint();
}
/**
 * Order matters here. The data source receives this graph before the view exists, the custom
 * legend is installed before the legend field is read, and setProperties, triggerDataLabel and
 * buildControlPanel all need the cached view, axes and source.
 */
public KLGGraph() {
	super();
	if (WebBased_2.specialNls)
		super.setFont(new Font("Helvetica", Font.BOLD, 12));			
	
	dataSource = new KLGGraphData(this);	
	MyLegend legend1 = new MyLegend();
	setLegend(legend1);
	dataView = getDataView(0);
	legend = getLegend();
	chartArea = getChartArea();
	xAxis = chartArea.getXAxis(0);
	yAxis = chartArea.getYAxis(0);
	dataView.setDataSource(dataSource);
	setProperties();
	triggerDataLabel();
	buildControlPanel();
}
}
