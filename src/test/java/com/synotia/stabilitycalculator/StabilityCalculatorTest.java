/*
 * Tests the calculator frame by building a fresh one on the Swing event thread for each test and
 * disposing it afterwards. Private components are reached by field name through reflection.
 * Entries are typed into those fields, then the Calculate button is clicked. Every write and click
 * runs through invokeAndWait, so each step has finished before the next assertion reads a field.
 */
package com.synotia.stabilitycalculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the real frame as a user does: entries typed into its fields, then a click on Calculate.
class StabilityCalculatorTest
{
	/**
	 * Names of the output fields; each starts empty and disabled, and a failed calculation leaves
	 * them all empty.
	 */
	private static final String[] OUTPUTS = { "xTotalWarheadsField", "yTotalWarheadsField",
			"xFirstStrikeField", "yFirstStrikeField", "stabilityField" };

	private StabilityCalculator frame;

	@BeforeEach
	void open() throws Throwable
	{
		onEdt(() -> frame = new StabilityCalculator());
	}

	@AfterEach
	void close() throws Throwable
	{
		onEdt(() -> frame.dispose());
	}

	/**
	 * invokeAndWait wraps anything the task throws in InvocationTargetException; rethrowing the
	 * cause lets assertThrows see the NumberFormatException raised inside the click handler.
	 */
	private void onEdt(Runnable task) throws Throwable
	{
		try
		{
			SwingUtilities.invokeAndWait(task);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause();
		}
	}

	/**
	 * T is inferred from the caller's assignment, so a wrong field name throws
	 * NoSuchFieldException here, while a wrong type surfaces as ClassCastException at the caller.
	 */
	private <T> T component(String name) throws ReflectiveOperationException
	{
		Field field = StabilityCalculator.class.getDeclaredField(name);
		field.setAccessible(true);
		@SuppressWarnings("unchecked")
		T component = (T) field.get(frame);
		return component;
	}

	private String text(String name) throws ReflectiveOperationException
	{
		return this.<JTextField>component(name).getText();
	}

	private void enter(String name, String text) throws Throwable
	{
		JTextField field = component(name);
		onEdt(() -> field.setText(text));
	}

	private void calculate() throws Throwable
	{
		JButton button = component("calculate");
		// doClick runs the action listeners synchronously on the event thread, so the outputs are
		// written when this returns.
		onEdt(button::doClick);
	}

	@Test
	void startsWithDefaultEntriesAndEmptyOutputs() throws Throwable
	{
		assertTrue(frame.isShowing());
		assertEquals("Stability Calculator", frame.getTitle());
		assertEquals("200", text("xMissilesField"));
		assertEquals("1", text("xWarheadsField"));
		assertEquals(".9", text("xKillProbField"));
		assertEquals("150", text("yMissilesField"));
		assertEquals("3", text("yWarheadsField"));
		assertEquals(".8", text("yKillProbField"));
		assertEquals("0.5", text("thresholdField"));
		for (String output : OUTPUTS)
		{
			assertEquals("", text(output), output);
			assertFalse(this.<JTextField>component(output).isEnabled(), output);
		}
	}

	@Test
	void calculatesTheDefaults() throws Throwable
	{
		calculate();
		// 200 missiles × 1 warhead = 200 and 150 × 3 = 450, matching missiles times warheads per
		// missile.
		assertEquals("200", text("xTotalWarheadsField"));
		assertEquals("450", text("yTotalWarheadsField"));
		assertEquals("0.0", text("xFirstStrikeField"));
		// Compared within a tolerance, since the exact digits depend on how the frame formats the
		// double.
		assertEquals(0.0044, Double.parseDouble(text("yFirstStrikeField")), 0.0001);
		assertEquals("Stable", text("stabilityField"));
	}

	@Test
	void clampsEntriesAndWritesThemBack() throws Throwable
	{
		enter("xKillProbField", "1.5");
		enter("yKillProbField", "-0.2");
		enter("thresholdField", "2");
		enter("xMissilesField", "-5");
		enter("xWarheadsField", "-3");
		enter("yMissilesField", "10");
		calculate();
		// Probabilities and threshold are clamped into 0 to 1 and counts to at least 0, then
		// written back: 1.5 becomes 1.0, -0.2 becomes 0.0, 2 becomes 1.0 and -5 becomes 0.
		assertEquals("1.0", text("xKillProbField"));
		assertEquals("0.0", text("yKillProbField"));
		assertEquals("1.0", text("thresholdField"));
		assertEquals("0", text("xMissilesField"));
		assertEquals("0", text("xWarheadsField"));
		assertEquals("0", text("xTotalWarheadsField"));
		assertEquals("0.0", text("xFirstStrikeField"));
	}

	@Test
	void zeroesSidesShortOfWarheadsAndJudgesAgainstTheThreshold() throws Throwable
	{
		// X has 1 × 1 = 1 warhead against Y's 2 missiles, and Y's kill probability is 0, so both
		// first-strike values come out 0.0.
		enter("xMissilesField", "1");
		enter("xKillProbField", "1");
		enter("yMissilesField", "2");
		enter("yKillProbField", "0");
		calculate();
		assertEquals("0.0", text("xFirstStrikeField"));
		assertEquals("0.0", text("yFirstStrikeField"));
		assertEquals("Stable", text("stabilityField"));

		enter("thresholdField", "0");
		calculate();
		// With both values and the threshold at 0, the result is Unstable, and a value of 1.0
		// against a threshold of 1 is Unstable too, so a value equal to the threshold counts as
		// unstable.
		assertEquals("Unstable", text("stabilityField"));

		enter("yKillProbField", "1");
		enter("thresholdField", "1");
		calculate();
		assertEquals("1.0", text("yFirstStrikeField"));
		assertEquals("Unstable", text("stabilityField"));
	}

	@Test
	void stopsOnBlankEntryBeforeAnyOutput() throws Throwable
	{
		enter("xWarheadsField", "");
		// Parsing fails before any output is written, which is why every output is still empty
		// afterwards.
		assertThrows(NumberFormatException.class, this::calculate);
		for (String output : OUTPUTS)
		{
			assertEquals("", text(output), output);
		}
	}
}
