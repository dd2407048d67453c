package com.brabeza.options;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.brabeza.Account;

public class ChartPanelTest {

	/** the number of pixels of the chart painted in the colour */
	static int count(BufferedImage image, Color color) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB()) n++;
		return n;
	}

	static BufferedImage paint(ChartPanel chart) {
		BufferedImage image = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		chart.paint(g);
		g.dispose();
		return image;
	}

	@Test(timeout = 20000)
	public void paintsActiveColoursWithDataAndInactiveWithout() throws Exception {
		final SPVFrame f = SPVFrameTest.frameWithDocument();
		SwingUtilities.invokeAndWait(() -> {
			f.selectAccount(SPVFrame.getDocument().getAccount(1));
			BufferedImage image = paint(f.chart);
			assertTrue(count(image, Repaintable.activeFill) > 0);
			assertTrue(count(image, Repaintable.activeBorder) > 0);
			assertEquals(0, count(image, Repaintable.inactiveFill));
			f.selectAccount(SPVFrame.getDocument().getAccount(2));
			image = paint(f.chart);
			assertTrue(count(image, Repaintable.inactiveFill) > 0);
			assertEquals(0, count(image, Repaintable.activeFill) + count(image, Repaintable.activeBorder));
		});
	}

	@Test(timeout = 20000)
	public void clickSelectsTheSourcesAccountAndMarksTheChart() throws Exception {
		final SPVFrame f = SPVFrameTest.frameWithDocument();
		SwingUtilities.invokeAndWait(() -> {
			Account beta = SPVFrame.getDocument().getAccount(2);
			f.selectAccount(beta);
			f.chart.dispatchEvent(new MouseEvent(f.chart, MouseEvent.MOUSE_CLICKED, 0, 0, 50, 50, 1, false));
			ChartModel model = (ChartModel) RecordEntryPanelTest.field(ChartPanel.class, f.chart, "model");
			assertSame(beta, model.getAccount());
			assertTrue(model.getSettings().changed);
			assertSame(f.chart, ChartPanel.activePanel);
		});
	}

	@Test
	public void scaleForZoomFollowsTheScaleMode() {
		int[] expected = { 10, 25, 50, 75, 100, 0 };
		for (int mode = 0; mode < expected.length; mode++)
			assertEquals(expected[mode], new AccountChart(null, new ChartModel(mode)).scaleForZoom(100));
	}

	@Test
	public void fitTextKeepsShortTextAndShortensLongText() {
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
		FontMetrics metrics = g.getFontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		assertEquals("Alpha", ChartPanel.fitText(metrics, g, "Alpha", 200));
		String text = "Alpha account of the first quarter";
		String fitted = ChartPanel.fitText(metrics, g, text, 100);
		assertTrue(fitted.length() > 0 && text.startsWith(fitted));
		assertTrue(metrics.stringWidth(fitted) < 100);
	}
}
