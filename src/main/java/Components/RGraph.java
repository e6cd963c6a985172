package Components;

import CommonGUI.CommonCollection;
import CommonGUI.CommonEvent;

import Components.Graph.GraphData;
import Components.Graph.GraphValue;
import Components.Graph.KLGGraph;

import Parser.EnumColor;
import Parser.EnumFonts;
import Parser.EnumGraphType;

import Utility.Global;
import Utility.Translate;
import Utility.ValueCalculator.ValueCalculator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * Graph component which goes with Instrument elements types such as RGraphItems.
 * Linked to RGraphItems by throwing CommonEvent objects.
 */

public class RGraph extends CommonCollection {

  private static final String errorStr = " (Error!)";

  /**
   * this is the container in which the klgg and the controlPanel are added.
   * A label is added to the empty west panel to get a nice look.
   */
  private Panel graphPanel;

  public KLGGraph klgg;

  /**
   * Since READ response is processed series by series, this array of vectors is
   * used to put all series data in sequence test result vectors.
   */
  private Vector agregateData;

  /**
   * number of filled locations in agregateData
   */
  private int agregateCounter;

  /**
   * maps all other values the instruments send to some text label.
   */
  private ValueCalculator xValueCalculator = new ValueCalculator();

  /**
   * Used to store the graph data as a vector of strings. this vector will be
   * used in a test result library.
   */
  GraphData graphData;


  /**
   * Used to set item status.
   *
   * @param statusType 1 for enabled, 2 for visible
   * @param statusFlag -1 for the graph itself, 0 for its control panel
   * @param status 0 is off, any other value is on
   */
  public void setStatus(int statusType, int statusFlag, int status) {

    boolean enabled = true;
    if (status == 0) {
      enabled = false;
    }

    switch (statusType) {

      case 1: // the graph data in KLG is used to monitor
        // incoming data, the controlPanel only takes care of
        // changing how this data is presented.
        if (statusFlag == -1) {
          klgg.setEnabled(enabled);
          // send ENABLED command to all items
          for (int n = 0; n < items.size(); n++) {
            ((RGraphItem) items.elementAt(n)).setStatus(statusType,
              0, status);
          }
        }
        if (statusFlag == 0) {
          klgg.getControlPanel().setEnabled(enabled);
        }
        break;
      case 2:
        if (statusFlag == -1) {
          klgg.setVisible(enabled);
        }
        if (statusFlag == 0) {
          klgg.getControlPanel().setVisible(enabled);
        }
        break;
    }
  }

  /**
   * Used to get item status.
   *
   * @param statusType 1 for enabled, 2 for visible
   * @param statusFlag -1 for the graph itself, 0 for its control panel
   */
  public int getStatus(int statusType, int statusFlag) {

    int status = 0;

    switch (statusType) {
      case 1:
        if (statusFlag == -1) {
          if (klgg.isEnabled()) {
            status = 1;
          }
        }
        if (statusFlag == 0) {
          if (klgg.getControlPanel().isEnabled()) {
            status = 1;
          }
        }
        break;
      case 2:
        if (statusFlag == -1) {
          if (klgg.isVisible()) {
            status = 1;
          }
        }
        if (statusFlag == 0) {
          if (klgg.getControlPanel().isVisible()) {
            status = 1;
          }
        }
        break;
    }

    return status;
  }

  /**
   * Used to assign values to any item parameter.
   * For parameters linked with the frame, use addCommonParameters methods.
   *
   * @param valueType type of values like parameter names
   * @param value an Object. The value is encoded or decoded from the Object
   *      depending on the parameterName
   */
  public void addValue(int valueType, Object value) {

    Color textColor = null;

    switch (valueType) {
      case 101: // this is when graph data is send from a
        // instrument
        // send a single vector of strings
        buildGraph((Vector) value);
        break;

      case 102:
        if (value == null) {
          return;
        }
        if (value instanceof Vector) {
          klgg.setSize(((Integer) ((Vector) value).elementAt(0)).intValue(),
            ((Integer) ((Vector) value).elementAt(1)).intValue());
        }
        if (value instanceof Dimension) {
          klgg.setSize((Dimension) value);
        }
        break;
      case 105:
        klgg.getHeader().getLabel().setText(
          Translate.getTranslation((String) value));
        break;
      case 107:

        Vector graphItems;
        if (!(value instanceof Vector)) {
          graphItems = new Vector();
          graphItems.addElement(value);
        }
        else {
          graphItems = (Vector) value;
        }

        int size = graphItems.size();
        for (int i = 0; i < size; i++) {
          RGraphItem rGraphItem = (RGraphItem) graphItems.elementAt(i);

          boolean alreadyPresent = false;
          if (items.contains(rGraphItem)) {
            alreadyPresent = true;
          }

          if (!alreadyPresent) {
            // add to the Component items vector
            super.addValue(valueType, rGraphItem);

            Vector vect = getNewGraphItem();

            ValueCalculator valueCalculator = rGraphItem.getValueCalculator();

            String label = Translate.getTranslation(
              (String) rGraphItem.getValue(105, 0));
            klgg.dataSource.addDataSeries(vect, label, valueCalculator);

            rGraphItem.toRefresh = 1;
            throwEvent(15, rGraphItem,
              klgg.dataSource.getRefreshTime() * 1000);
          }
        }

        int numSeries = klgg.dataSource.getNumSeries();
        // the vector that will contain all series send back
        // synchronously by the rxs
        agregateData = new Vector(numSeries);
        // creation of the physical data
        for (int a = 0; a < numSeries; a++) {
          agregateData.addElement(null);
        }
        agregateCounter = 0;

        // create a combobox with all data series names
        klgg.setValueInFlowCombobox();
        klgg.dataSource.createVisualData();
        klgg.dataSource.graphRefresh();
        klgg.changeColors();
        break;

      case 110:
        klgg.setBackground((Color) value);
        break;
      case 111:
        klgg.setForeground((Color) value);
        break;
      case 123:
        klgg.dataSource.setGraphType(((Integer) value).intValue());
        break;
      case 124:
        klgg.resetGraph();
        break;
    }
  }

  /**
   * Used to assign values to any item parameter. In this method there is an
   * item index added to select which item is to be modified.
   * For parameters linked with the frame, use addCommonParameters methods.
   *
   * @param valueType type of values like parameter names
   * @param itemIndex index of the series, -1 for the whole graph
   * @param value an Object. The value is encoded or decoded from the Object
   *      depending on the parameterName
   */
  public synchronized void setValue(int valueType, int itemIndex, Object value) {

    switch (valueType) {

      case 101:
        // this is when graph data is send from a instrument
        // send one value as a String

        // values are collected until every series has sent one, or until a
        // series sends a second value before the set is complete
        boolean serieChanged = false;
        int numSeries = klgg.dataSource.getNumSeries();
        if (itemIndex >= numSeries) {
          break;
        }
        if (agregateData.elementAt(itemIndex) == null) {
          agregateData.setElementAt(value, itemIndex);
          agregateCounter++;
        }
        else {
          serieChanged = true;
        }
        if (agregateCounter != numSeries && !serieChanged) {
          break;
        }
        // now send this vector of strings to the creation of graph
        String xValue = (String) xValueCalculator.findLabel("0");
        klgg.dataSource.addDataSet(agregateData, xValue);
        // we now have to put this vector to null
        for (int i = 0; i < numSeries; i++) {
          agregateData.setElementAt(null, i);
        }
        agregateCounter = 0;
        if (serieChanged) {
          agregateData.setElementAt(value, itemIndex);
          agregateCounter++;
        }
        break;
      case 105:
        if (itemIndex == -1) {
          // label of the whole graph
          addValue(valueType, value);
          break;
        }

        // set the label of this series back to the front panel
        klgg.dataSource.setSeriesLabel(value, itemIndex);
        break;
      case 110:
        if (itemIndex == -1) {
          addValue(valueType, value);
        }
        klgg.changeSerieColor(itemIndex, (Color) value);
        break;
      case 123:
        if (itemIndex == -1) {
          addValue(valueType, value);
        }
        break;
      case 124:
        if (itemIndex == -1) {
          addValue(valueType, value);
        }
        break;
    }
  }

  /**
   * Used to remove some or all of the values corresponding to a key previously
   * set to the optionable objects.
   *
   * @param valueType type of values like parameter names
   * @param itemIndex index of this optionable item in the vector. If
   *      itemIndex = -1, all values are removed.
   */
  public void removeValue(int valueType, int itemIndex) {

    switch (valueType) {
      case 107:
        if (itemIndex == -1) {
          super.removeValue(valueType, itemIndex);
          klgg.dataSource.initialData();
          klgg.resetGraph();
        }
      case 101:
        if (itemIndex == -1) {
          klgg.dataSource.removeAllData();
          klgg.resetGraph();
        }
        break;
    }
  }

  /**
   * Use the information in the vector to build up a graph.
   *
   * @param graph : graph data vector.
   */
  public void buildGraph(Vector graph) {

    try {
      (new GraphData(graph)).buildKLGGraphData(klgg.dataSource);
      klgg.dataSource.createVisualData();
      klgg.dataSource.graphRefresh();
    }
    catch (Exception e) {
      System.out.println("can't build the graph " + e);
    }
  }

  /*
   * Shows only the last monitor size points on the x axis.
   */
  private void setXBounds() {

    klgg.getChartArea().getXAxis(0).setMin(
      klgg.getChartArea().getXAxis(0).getMax()
      - klgg.dataSource.getMonitorSize() + 0.52);
  }

  public boolean isChanged() {

    return klgg.dataSource.isChanged();
  }

  /**
   * change the orientation of a table. the allocation is done in line (first)
   * so it has to be 1 line and x columns
   *
   * @param der an array of a table
   * @return array taking changed orientation of the table
   */
  private Vector turnTable(Vector der) {

    int num = der.size();
    int longLength = ((Vector) der.firstElement()).size();

    Vector retVal = new Vector(longLength);

    for (int u = 0; u < longLength; u++) {
      Vector newTab = new Vector(num);
      for (int t = 0; t < num; t++) {
        newTab.addElement(((Vector) der.elementAt(t)).elementAt(u));
      }
      retVal.addElement(newTab);
    }

    return retVal;
  }

  /**
   * Used to return the graph data. GraphData is recreated if the source has
   * changed, otherwise the new values are added to it. This way, the history
   * of the graph is kept between executions. Thread synchronized to avoid
   * conflicts with frames
   */
  public synchronized Object getAllValues() {

    int rows = klgg.dataSource.getNumRows();
    int columns = klgg.dataSource.getRow(0).size();
    Vector newData;
    // if the dataSource has changed recreate the graphData
    if (klgg.dataSource.isChanged()) { // is the first write
      graphData = new GraphData(klgg.dataSource);
      newData = graphData.getGraphData();
      // now changed has to be put to false
      klgg.dataSource.changeUpdated();
    }
    else {
      // if the dataSource hasn't changed, add the new data and get it
      graphData.addData(klgg.dataSource);
      newData = graphData.getGraphData();
    }

    return newData;
  }

  /**
   * Collects all rows of the data source followed by the point labels and
   * returns them with the orientation of the table changed.
   *
   * @return data ready to be placed in a test result
   */
  private Vector getData() {

    String label[] = klgg.dataSource.getPointLabels();

    int DataCount = klgg.dataSource.getNumRows(); // max of x

    int NumSeries = klgg.dataSource.getRow(0).size(); // will give to be Y

    Vector RowData = new Vector(DataCount);// will contain the rows

    for (int c = 0; c < DataCount; c++) {
      Vector tempData = klgg.dataSource.getRow(c);
      RowData.addElement(tempData);
    }

    Vector labelVectorY = new Vector(label.length);

    for (int a = 0; a < label.length; a++) {
      labelVectorY.addElement(label[a]);
    }

    RowData.addElement(labelVectorY);

    return turnTable(RowData);
  }

  /**
   * Used to get item values through the frame.
   *
   * @param valueType keys corresponding to the values returnable by the method
   *      addValue
   * @param itemIndex index of this optionable item in the vector
   * @return the Object containing the requested value
   */
  public Object getValue(int valueType, int itemIndex) {

    Object retVal = null;
    switch (valueType) {
      case 105:
        retVal = klgg.dataSource.getSeriesLabel(itemIndex);
        break;
      case 107:
        retVal = super.getValue(valueType, itemIndex);
        break;
      case 123:
        retVal = new Integer(klgg.dataSource.getGraphType());
        break;
    }
    return retVal;
  }

  /**
   * Used to assign values common to all components through the frame.
   *
   * @param valueType keys corresponding to the values addable by the method
   *      addCommonParameters
   * @param value object to add to the values table.
   */
  public void addCommonParameters(int valueType, Object value) {

    switch (valueType) {

      case 8:
        setRefreshTime(((Integer) value).intValue() / 1000); // time passed
        // in ms, the data source uses seconds
        break;
    }
    super.addCommonParameters(valueType, value);
  }

  /**
   * Used to assign values common to all components through the frame. The
   * item index is ignored.
   *
   * @param valueType keys corresponding to the values addable by the method
   *      addCommonParameters
   * @param itemIndex ignored
   * @param value an Object. The value is encoded or decoded from the Object
   *      depending on the parameterName
   */
  public void setCommonParameters(int valueType, int itemIndex, Object value) {

    this.addCommonParameters(valueType, value);
  }

  /**
   * Sends a CommonEvent for the given graph item to the frame.
   */
  private void throwEvent(int eventValue, RGraphItem rGraphItem, int actionTime) {

    if (dframe == null) {
      return;
    }
    CommonEvent rE = new CommonEvent();
    rE.current = this;
    rE.parameters = new Vector();
    rE.parameters.addElement(rGraphItem);
    rE.parameters.addElement(new Integer(actionTime));
    rE.parameters.addElement(new Integer(-1));
    rE.OSEvent = eventValue;

    dframe.processCommonEvent(rE);
  }

  /**
   * returns an AWT component for the graph,
   *
   * @return returns the panel holding the graph and its control panel.
   */
  public Object getComponent() {

    return graphPanel;
  }

  /**
   * cloneRx returns a clone in a RComponent.
   *
   * @return basicRx
   */
  public Object cloneRx() {

    RGraph rGraph = new RGraph();
    rGraph.graphPanel.remove(rGraph.klgg);
    rGraph.graphPanel.remove(rGraph.klgg.getControlPanel());
    rGraph.klgg = (KLGGraph) klgg.clone();
    rGraph.graphPanel.add(rGraph.klgg, "Center");
    rGraph.graphPanel.add(rGraph.klgg.getControlPanel(), "South");
    rGraph.removeValue(107, -1);
    return rGraph;
  }

  /**
   * Creates an empty series with the size of the buffer.
   *
   * @return vector : vector(graphValue)
   */
  public Vector getNewGraphItem() {

    Vector vector = new Vector();

    for (int i = 0; i < klgg.dataSource.getBufferSize(); i++) {
      vector.addElement(new GraphValue());
    }
    return vector;
  }

  public boolean setBufferSize(int value) {

    return klgg.dataSource.setBufferSize(value);
  }

  public boolean setMonitorSize(int value) {

    return klgg.dataSource.setMonitorSize(value);
  }

  public boolean setRefreshTime(int value) {

    return klgg.dataSource.setRefreshTime(value);
  }

  public boolean setGraphType(int value) {

    return klgg.dataSource.setGraphType(value);
  }

  void changeLabel(int index, boolean err) {

    String label = klgg.dataSource.getSeriesLabel(index);
    if (label.endsWith(errorStr) && !err) {
      label = label.substring(0, label.length() - errorStr.length());
    }
    else if (!label.endsWith(errorStr) && err) {
      label = label + errorStr;
    }
    else {
      return;
    }
    klgg.dataSource.setSeriesLabel(label, index);
  }

  /**
   * Used to change base properties of the graph.
   *
   * @param parameterName type of parameters
   * @param parameters a vector of values passed as parameters
   */
  public void setParameters(int parameterName, Vector parameters)
    throws Exception {

    Color textColor = null;
    Color backColor = null;
    String fontName = null;
    int fontSize = 0;
    int fontStyle = 0;
    String title = "";

    int value = 0;
    int type;
    int dataSeries;

    switch (parameterName) {
      case 0:
        value = getIntegerParam(parameterName, parameters, 0);

        if (setGraphType(value)) {
          int i = 0;
          while (value != EnumGraphType.typesNumbers[i] && i
            < EnumGraphType.typesNumbers.length) {
            i++;
          }
          if (value == EnumGraphType.typesNumbers[i]) {
            klgg.typeSelection.addValue(105,
              EnumGraphType.keywords[i]);
          }
        }
        else {
          throw new Exception("GRAPH:setParameters: illegal graph type");
        }
        break;

      case 1:
        value = getIntegerParam(parameterName, parameters, 0);
        if (setMonitorSize(value)) {
          klgg.monitorSelection.addValue(105,
            "" + klgg.dataSource.getMonitorSize());
        }
        else {
          throw new Exception("GRAPH:setParameters: graph monitor size not between 1-"
            + "100");
        }
        break;

      case 2:
        value = getIntegerParam(parameterName, parameters, 0);
        if (setBufferSize(value)) {
          klgg.bufferSelection.addValue(105,
            "" + klgg.dataSource.getBufferSize());
        }
        else {
          throw new Exception("GRAPH:setParameters: graph buffer size not between 5"
            + "-" + Global.graphMaximumBuffer);
        }
        break;

      case 3:
        value = getIntegerParam(parameterName, parameters, 0);
        if (setRefreshTime(value)) {
          klgg.refreshSelection.addValue(105,
            "" + klgg.dataSource.getRefreshTime());
        }
        else {
          throw new Exception("GRAPH:setParameters: graph refresh time not between "
            + Global.graphMinimumRefresh + "-3600");
        }
        break;

      case 4:
        type = getIntegerParam(parameterName, parameters, 0);
        dataSeries = getIntegerParam(parameterName, parameters, 1);
        setStatus(2, type, dataSeries);
        break;

      case 9:
        type = getIntegerParam(parameterName, parameters, 0);
        klgg.setIsShowing(type == 1 ? true : false);
        break;

      case 11:
        int min = getIntegerParam(parameterName, parameters, 0);
        int max = getIntegerParam(parameterName, parameters, 1);
        if (!klgg.setYBounds(min, max)) {
          throw new Exception("GRAPH:setParameters: low_bound >= high_bound. Should be "
            + "low_bound < high_bound");
        }
        break;

      case 12:
      case 13:
        backColor = null;
        fontName = null;
        fontSize = 0;
        fontStyle = 0;
        title = getStringParam(parameterName, parameters, 0);
        if (parameters.size() > 1) {
          value = getIntegerParam(parameterName, parameters, 1);
          backColor = EnumColor.colors[value];
        }
        if (parameters.size() > 2) {
          value = getIntegerParam(parameterName, parameters, 2);
          fontName = EnumFonts.keywords[value];
        }
        if (parameters.size() > 3) {
          fontSize = getIntegerParam(parameterName, parameters, 3);
        }
        if (parameters.size() > 4) {
          fontStyle = getIntegerParam(parameterName, parameters, 4);
        }

        if (parameterName == 12) {
          klgg.setXAxisTitle(title, backColor, fontName, fontSize,
            fontStyle);
        }
        if (parameterName == 13) {
          klgg.setYAxisTitle(title, backColor, fontName, fontSize,
            fontStyle);
        }
        break;

      case 16:
        int xTicks = getIntegerParam(parameterName, parameters, 0);
        int yTicks = getIntegerParam(parameterName, parameters, 1);
        klgg.setGrid(xTicks == 1 ? true : false,
          yTicks == 1 ? true : false);
        break;

      case 17:
        int x = getIntegerParam(parameterName, parameters, 0);
        int y = getIntegerParam(parameterName, parameters, 1);
        int fromDataSet = getIntegerParam(parameterName, parameters, 2);
        int toDataSet = getIntegerParam(parameterName, parameters, 3);
        addLine(x, y, fromDataSet, toDataSet);
        break;
      case 18:
        if (parameters == null || parameters.size() == 0) {
          // no parameters: remove all lines
          klgg.removeLine();
        }
        else {
          x = getIntegerParam(parameterName, parameters, 0);
          y = getIntegerParam(parameterName, parameters, 1);
          int xDS = getIntegerParam(parameterName, parameters, 2);
          int yDS = getIntegerParam(parameterName, parameters, 3);
          klgg.removeLine(x, y, xDS, yDS);
        }
        break;

      default:
        throw new Exception("GRAPH:Unknown type for setParameters(" + parameterName
          + "," + parameters + ")");
    }
  }

  private int getIntegerParam(int parameterName, Vector parameters, int idx)
    throws Exception {

    if (parameters == null || parameters.size() <= idx || !(parameters.elementAt(idx)
      instanceof Integer)) {
      throw new Exception("GRAPH:wrong parameters for setParameters(" + parameterName
        + "," + parameters + ")");
    }
    return ((Integer) (parameters.elementAt(idx))).intValue();
  }

  private String getStringParam(int parameterName, Vector parameters, int idx)
    throws Exception {

    if (parameters == null || parameters.size() <= idx || !(parameters.elementAt(idx)
      instanceof String)) {
      throw new Exception("GRAPH:wrong parameters for setParameters(" + parameterName
        + "," + parameters + ")");
    }
    return (String) (parameters.elementAt(idx));
  }

  /**
   * Returns the parameters handled by the parent class.
   *
   * @param parameterName of values sought
   * @return the values linked to the key (parameterName)
   */
  public Object getParameters(int parameterName) throws Exception {

    return super.getParameters(parameterName);
  }

  /**
   * permits to enter a valueCalculator to translate all series labels to real
   * values.
   *
   * @param valueCalculator values labels for the yAxis
   */
  public void setValueCalculator(ValueCalculator valueCalculator) {

    super.setValueCalculator(valueCalculator);
    klgg.setYAxisValueLabels(valueCalculator);
  }

  /**
   * Adds a value entry and refreshes the y axis value labels.
   */
  public void addValueEntry(String id, Object entry) {

    super.addValueEntry(id, entry);
    klgg.setYAxisValueLabels(valueCalculator);
  }

  /**
   * to put labels to each x entry
   */
  public void addValueCalculator(ValueCalculator vC) {

    xValueCalculator = vC;
  }

  public void addLine(int x, int y, int xDS, int yDS) {

    klgg.addLine(x, y, xDS, yDS);
  }

  public RGraph() {

    klgg = new KLGGraph();
    graphPanel = new Panel();
    graphPanel.setLayout(new BorderLayout());
    graphPanel.add(klgg, "Center");
    graphPanel.add(klgg.getControlPanel(), "South");

    Container abstractBorderPanel = new Panel();
    abstractBorderPanel.setLayout(new GridLayout(14, 1));
    abstractBorderPanel.add(new Label(""));
    graphPanel.add(abstractBorderPanel, "West");

    type = 4;
  }
}
