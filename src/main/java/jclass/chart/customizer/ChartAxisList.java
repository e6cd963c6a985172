/*
 * Fills a shared axes outliner with the axes reachable from the given object. For a chart it adds
 * one folder per data view holding its X axis, its Y axis and a placeholder, then any chart-area
 * axes not yet listed. For a chart area or a single view it builds a flat list, and for an axis it
 * focuses or adds that axis's node. Each node's user data is the axis itself, and findNode matches
 * by identity anywhere in the tree. Add and remove results come back from the dialog through
 * propertyChanged, which rewrites the chart area's axis arrays.
 */
package jclass.chart.customizer;

import java.util.Vector;

import jclass.bwt.JCActionListener;
import jclass.bwt.JCItemListener;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;
import jclass.chart.ChartDataView;
import jclass.chart.JCAxis;
import jclass.chart.JCChart;
import jclass.chart.JCChartArea;
import jclass.util.JCVector;

/** Provides customization of a chart's axes
    including setting the specific values e.g., 
    title font, axis scales etc.
    */

public class ChartAxisList extends OutlinedPropertyPage
	       implements JCItemListener, JCActionListener {

	/**
	 * Set only when a JCChart is given; until then propertyChanged does nothing.
	 */
	JCChart chart;

	// we're sharing the axes outliner
	public String[] getOutlineDesc() {
	    return axesOutline;
	}

	public void init() {
	    super.init();
	    title.setText("Axes:");
	}

	public Object getObject() {
	    return chart;
	}

	public void setObject(Object obj) {
	    int i = 0;
	    JCOutlinerFolderNode root = (JCOutlinerFolderNode)(outliner.getRootNode());

	    if (obj instanceof JCChart) {
		chart = (JCChart)obj;
		ChartDataView target[] = chart.getDataView();
		// Only the chart branch clears the tree before rebuilding it.
		root.removeChildren();
	        int viewNum = 0, xaxis = 0, yaxis = 0;
		JCOutlinerFolderNode viewNode;
		for(int vidx = 0; vidx < target.length; vidx++) {		
		// node item for each ChartDataView
			ChartDataView view = target[vidx];
			viewNode = new JCOutlinerFolderNode(view.getName(),
								 (JCOutlinerFolderNode)root);
			viewNode.setUserData(view);
		    // Counts the top-level slots used, so area axes added later take the next indices.
		    viewNum++;

		    // X Axis
		    JCAxis axis;
		    JCOutlinerNode found;
		    axis = view.getXAxis();
		    // An axis shared by two views keeps one name. If view B uses the same X axis that view
		    // A listed as X0, B's child is also labelled X0 and xaxis stays at 1.
		    found = findNode(root,axis);
		    if(found == null) {
			setNode(viewNode,"X"+xaxis,0,axis);
			xaxis++;
		    }
		    else {
			setNode(viewNode,found.toString(),0,axis);
		    }

		    // Y Axis
		    axis = view.getYAxis();
		    found = findNode(root,axis);
		    if(found == null) {
			setNode(viewNode,"Y"+yaxis,1,axis);
			yaxis++;
		    }
		    else {
			setNode(viewNode,found.toString(),1,axis);
		    }

		    // dummies
		    setNode(viewNode,null,2,null);
		}

		// ChartAxis's left over from DataView and ChartAxisList hierarchy
		JCChartArea area = chart.getChartArea();
		JCAxis xaxes[] = area.getXAxis();
		if (xaxes != null) {
		    for(i = 0; i < xaxes.length; i++) {
			JCAxis temp = xaxes[i];
			// Axes already placed under a view are skipped.
			if (findNode(root,temp) == null) {
			    JCAxis orig = temp.getFormula().getOriginator();
			    
			    if (orig != null) {
				JCOutlinerNode node = findNode(root,orig);
				if (node != null) {
				    String name;
				    // A derived axis is labelled with the next index and its formula, in the form
				    // " X<n> (<multiplier>x+<constant>)".
				    name =" X"+ xaxis +" (" + 
					  temp.getFormula().getMultiplier() + 
					  "x+" + temp.getFormula().getConstant() + 
					  ")";

				    JCOutlinerNode l1 = new JCOutlinerNode(name);
				    xaxis++;

				    // The node is added beside the originator's node, under the same parent. A
				    // derived axis whose originator is not in the tree is left out entirely.
				    node.getParent().addNode(l1);
				    l1.setStyle(OutlinedPropertyPage.default_style);
				    l1.setUserData(temp);
				}
			    }
			    else {
				// An axis with no originator becomes a top-level node at the next slot.
				setNode(root,"X"+xaxis,viewNum,temp);
				xaxis++;
				viewNum++;
			    }
			}
		    }
		}
		JCAxis yaxes[] = area.getYAxis();
		if (yaxes != null) {
		    for(i = 0; i < yaxes.length; i++) {
			JCAxis temp = yaxes[i];
			if (findNode(root,temp) == null) {
			    JCAxis orig = temp.getFormula().getOriginator();

			    if (orig != null) {
				JCOutlinerNode node = findNode(root,orig);
				if (node != null) {
				    String name;
				    name =" Y"+ yaxis +" (" + 
					  temp.getFormula().getMultiplier() + 
					  "x+" + temp.getFormula().getConstant() + 
					  ")";

				    JCOutlinerNode l1 = new JCOutlinerNode(name);

				    yaxis++;
				    node.getParent().addNode(l1);
				    l1.setStyle(OutlinedPropertyPage.default_style);
				    l1.setUserData(temp);
				}
			    }
			    else {
				setNode(root,"Y"+yaxis,viewNum,temp);
				yaxis++;
				viewNum++;
			    }
			}
		    }
		}

		// This recursive call takes the JCAxis branch, which focuses the first area axis. The
		// chart field keeps its value through that call.
		setObject((xaxes != null) ? (Object)xaxes[0] :
			  (yaxes != null) ? (Object)yaxes[0] : null);
	    }
	    else if (obj instanceof JCChartArea) {
		JCChartArea area = (JCChartArea)obj;
		JCAxis xaxis[] = area.getXAxis();
		if (xaxis != null) {
		    for(i = 0; i < xaxis.length; i++) {
			setNode(root,"X"+i,i,xaxis[i]);
		    }
		}

		JCAxis yaxis[] = area.getYAxis();
		if (yaxis != null) {
		    int yi = 0;
		    while(yi < yaxis.length) {
			// i continues from the X loop, so Y nodes follow the X nodes. For example, two X axes
			// and one Y axis fill slots 0, 1 and 2, and the placeholder goes in slot 3.
			setNode(root,"Y"+yi,i,yaxis[yi]);
			yi++;
			i++;
		    }
		}
		setNode(root,null,i,null);
		setObject((xaxis != null) ? (Object)xaxis[0] :
			  (yaxis != null) ? (Object)yaxis[0] : null);
	    }
	    else if (obj instanceof ChartDataView) {
		ChartDataView target = (ChartDataView)obj;
		JCAxis xaxis = target.getXAxis();
		if (xaxis != null) {
			setNode(root,"X",i,xaxis);
			i++;
		}

		JCAxis yaxis = target.getYAxis();
		if (yaxis != null) {
			setNode(root,"Y",i,yaxis);
			i++;
		}
		setNode(root,null,i,null);
		setObject((xaxis != null) ? (Object)xaxis : (Object)yaxis);

		// ChartDataViews aren't responsible for axis membership
		addButton.disable();
		removeButton.disable();
	    }
	    else if (obj instanceof JCAxis) {
		JCAxis axis = (JCAxis)obj;
		JCOutlinerNode n = findNode(root,axis);
		if (n == null) {
		    // A new node is labelled with the axis title text.
		    n = new JCOutlinerNode(String.valueOf(axis.getTitle().getText()));
		    n.setUserData(axis);
		    root.addNode(n);
			outliner.setFocusNode(n, null);
		    editor.setObject(axis);
		}
		else {
		    outliner.setFocusNode(n,null);
		    editor.setObject(axis);
		}
		// Tells the outliner the root's contents changed so the tree redraws.
		outliner.folderChanged(root);
	    }
	}

	/**
	 * Searches depth first and returns the first node whose user data is the same object as
	 * handle. Returns null if nothing matches or a folder has no children.
	 */
	private JCOutlinerNode findNode(JCOutlinerFolderNode root, 
					Object handle) {
	    JCOutlinerNode n;
	    Object obj;
	    int i = 0;
	    Vector v = root.getChildren();
	    
	    if (v == null)
		return null;

	    for(i = 0; i < v.size(); i++) {
		n = (JCOutlinerNode)v.elementAt(i);

		if ((obj = n.getUserData()) != null) {
		    if (obj == handle)
			return n;
		}
		if (n instanceof JCOutlinerFolderNode) {
		    obj = findNode((JCOutlinerFolderNode)n,handle);
		    if (obj != null)
			return (JCOutlinerNode)obj;
		}
	    }

	    return null;
	}

	/**
	 * This method handles the actions that occur in your page.
	 * Usually, at this point you will call object.set methods to
	 * update the appropriate properties.
	 * source - the object which caused the action event
	 * newValue - an optional new value (if applicable)
	 */
	public void propertyChanged(Object source, Object newValue) {
	    if (chart == null){
	    return;
	    }
	    // Only values from the add/remove dialog are handled, and each value is taken to be a
	    // JCAxis.
	    if (source == dialog) {
		JCAxis axis = (JCAxis)newValue;
		if (dialog.getMode() == JCAddRemoveDialog.MODE_REMOVE) {
			int i = -1;
			Vector v = null;
			boolean found = false;
			int listidx = 0;

			// The X list is searched before the Y list. The break leaves listidx and i pointing at
			// the match.
			for(listidx = 0; listidx < 2; listidx++) {
			    if (listidx == 0)
				v = new JCVector(chart.getChartArea().getXAxis());
			    else
				v = new JCVector(chart.getChartArea().getYAxis());
			    
			if (v != null) {
			    // search old list
			    for(i = 0; i < v.size(); i++) {
				if (v.elementAt(i) == axis) {
				    found = true;
				    break;
				}
			    }
			}
			    if (found == true)
				break;
			}

			// only remove if it was in one of the lists
			if (found) {
			    // The axis is dropped from the copied list, and the shorter array is written back
			    // to the list it came from.
			    v.removeElementAt(i);

			    JCAxis newarray[] = new JCAxis[v.size()];
			    v.copyInto(newarray);
			    if (listidx == 0)
				chart.getChartArea().setXAxis(newarray);
			    else
				chart.getChartArea().setYAxis(newarray);
			    getFrame(dialog).hide();
			}
		}
		else if (dialog.getMode() == JCAddRemoveDialog.MODE_ADD) {
		    JCAxis xaxis[] = chart.getChartArea().getXAxis();
		    // A new axis goes to the Y list when there are no X axes or when its vertical flag
		    // differs from the first X axis. For example, a vertical axis added beside horizontal
		    // X axes joins the Y list. It is always appended at the end of the list it joins.
		    if (xaxis == null || 
			xaxis[0].getIsVertical() != axis.getIsVertical()) {
			// must be the yaxis
			JCAxis yaxis[] = chart.getChartArea().getYAxis();
			int len2 = (yaxis == null) ? 0 : yaxis.length;
		      	chart.getChartArea().setYAxis(len2, axis);
		    }
		    else {
			chart.getChartArea().setXAxis(xaxis.length, axis);
		    }
		    getFrame(dialog).hide();
		}
		// The page is refreshed after any add or remove.
		setObject();
	    }
	}


	public static void main(String args[]) {
		JCPropertyPage cp = JCPropertyPage.getPage(ChartAxisList.getPageName());
		cp.init();
		cp.launch();
		JCPropertyPage.getFrame(cp).setTitle(ChartAxisList.getPageTitle());
		cp.setObject(new TestChart());
	}


	public static String getPageTitle() {
		return "Chart Axes Property Pages";
	}

	public static String getPageName() {
		return "ChartAxisList";
	}

}
