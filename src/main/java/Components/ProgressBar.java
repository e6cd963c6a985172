/*
 * Shows a value as a blue bar with a centred label on an AWT canvas. The label shows either a
 * percentage or the raw value. When min and max differ, the fill is proportional to the value's
 * place in that range. When they are equal, the fill instead grows toward full width with each
 * non-zero update. setFull forces a full bar until the next value is set, and paint recomputes the
 * geometry from the current width every time.
 */
package Components;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;

/*
 * Класс: Progress for package
 * Назначение: сладкое и красочное отображение из переменных
 */
public class ProgressBar extends Canvas {

	private boolean isFull = false;
	private int barHeight;
	private int barWidth;
	private int barCenter;
	private Font labelFont;
	private String barLabel;
	/**
	 * Shapes the unknown-range curve: larger values make the bar approach full more slowly.
	 */
	private double calc;
	private int barPosition;
	private int minValue;
	private int maxValue;
	private int barValue;
	private int percentageValue;
	private boolean percentageView;
	/**
	 * Counts consecutive non-zero setBarValue calls; a zero resets it. It drives the unknown-range
	 * progress.
	 */
	private int counter;

	public Dimension getPreferredSize() {
		return new Dimension(super.getPreferredSize().width, barHeight);
	}

	public void setCalcRatio(double cnt) {
		calc = cnt;
	}

	public void setFull() {
		isFull = true;
		counter = 0;
		repaint();
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int value) {
		minValue = value;
		repaint();
	}

	public void setMaxValue(int value) {
		maxValue = value;
		repaint();
	}

	public void setBarValue(int value) {
		// The counter changes before clamping, so with min = max = 0 a call with 5 still advances
		// the bar even though barValue stays 0.
		isFull = false;
		if (value == 0) {
			counter = 0;
		} else {
			counter++;
		}
		if (value < minValue) {
			value = minValue;
		}
		if (value > maxValue) {
			value = maxValue;
		}
		barValue = value;
		repaint();
	}

	public void incBar(int j) {
		// Goes through setBarValue, so the result is clamped and the counter advances.
		setBarValue(getBarValue() + j);
	}

	public void decBar(int j) {
		setBarValue(getBarValue() - j);
	}

	public void setPercentageView(boolean view) {
		percentageView = view;
		repaint();
	}

	public synchronized void setParams(int min, int max, int val, boolean view) {
		isFull = false;
		// Reversed bounds are swapped, e.g. (10, 0) becomes the range 0..10.
		if (min > max) {
			int k = min;
			min = max;
			max = k;
		}
		minValue = min;
		maxValue = max;
		percentageView = view;
		setBarValue(val);
	}

	public int getBarValue() {
		return barValue;
	}

	private void calcBarPosition() {
		barWidth = getSize().width;
		if (maxValue == minValue) {
			// no range known: approach the full width asymptotically with each update
			barPosition = (int) ((1 / (double) calc - 1 / ((double) calc + counter)) * calc * barWidth);
			percentageValue = (int) ((1 / (double) calc - 1 / ((double) calc + counter)) * calc * 100);
		} else {
			// Multiplies before dividing to keep integer precision: value 25 in 0..100 on a
			// 200-pixel bar gives position 50 and 25%.
			barPosition = (int) ((barValue - minValue) * barWidth / (maxValue - minValue));
			percentageValue = (int) ((barValue - minValue) * 100 / (maxValue - minValue));
		}
	}

	public void update(Graphics g) {
		// Skips Canvas's default background clear, since paint covers the whole area itself.
		paint(g);
	}

	public void paint(Graphics g) {
		calcBarPosition();
		synchronized (this) {
			// Applied after the calculation, so a full bar overrides whatever the formulas
			// produced.
			if (isFull) {
				percentageValue = 100;
				barValue = maxValue;
				barPosition = barWidth;
			}
		}
		if (percentageView) {
			barLabel = (new StringBuffer()).append(percentageValue).append("%").toString();
		} else {
			barLabel = String.valueOf(barValue);
		}
		FontMetrics fontmetrics = Toolkit.getDefaultToolkit().getFontMetrics(labelFont);
		// Centres the label by subtracting half its rendered width from the bar's midpoint.
		barCenter = barWidth / 2 - fontmetrics.stringWidth(barLabel) / 2;
		g.setColor(Color.black);
		g.drawLine(0, 0, barWidth, 0);
		g.drawLine(0, 0, 0, barHeight);
		g.setColor(Color.white);
		g.drawLine(barWidth, 0, barWidth, barHeight);
		g.drawLine(0, barHeight, barWidth, barHeight);
		g.setColor(Color.blue);
		g.fillRect(1, 1, barPosition, barHeight - 1);
		g.setColor(Color.white);
		g.fillRect(barPosition + 1, 1, barWidth - barPosition, barHeight - 1);
		g.setColor(Color.black);
		g.setFont(labelFont);
		g.drawString(barLabel, barCenter, barHeight / 2 + 4);
	}

	public Object clone() {
		ProgressBar clone = new ProgressBar();
		clone.minValue = minValue;
		clone.maxValue = maxValue;
		clone.barValue = barValue;
		clone.minValue = minValue;
		clone.isFull = isFull;
		clone.calc = calc;
		clone.percentageView = percentageView;
		clone.counter = counter;
		return clone;
	}

	public void setSize(int i) {
		setSize(i, barHeight);
	}

	public ProgressBar() {
		isFull = false;
		labelFont = new Font("Helvetica", Font.PLAIN, 12);
		barLabel = "";
		calc = 20;
		minValue = 0;
		maxValue = 0;
		barValue = 0;
		percentageValue = 0;
		percentageView = true;
		counter = 0;
		// Height is the font line height plus 8 pixels of padding; getPreferredSize and
		// setSize(int) keep this height.
		barHeight = (Toolkit.getDefaultToolkit().getFontMetrics(labelFont)).getHeight() + 8;
	}
}
