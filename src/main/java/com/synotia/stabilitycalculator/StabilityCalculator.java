/*
 * Builds a Swing window that compares two sides, X and Y, by how likely each is to destroy all of
 * the other's missiles in one strike, and rates the pair Stable or Unstable against a threshold.
 * The constructor lays out editable input fields, disabled output fields and labels at fixed pixel
 * positions, then shows the frame. Clicking Calculate runs the inner listener, which reads the
 * enclosing frame's fields directly. It parses and clamps the inputs, computes totals and
 * probabilities, and writes the results back into the disabled fields.
 */
package com.synotia.stabilitycalculator;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class StabilityCalculator extends JFrame
{

	private JTextField xMissilesField;
	private JTextField yMissilesField;
	private JTextField xWarheadsField;
	private JTextField yWarheadsField;
	private JTextField xTotalWarheadsField;
	private JTextField yTotalWarheadsField;
	private JTextField xKillProbField;
	private JTextField yKillProbField;
	private JTextField xFirstStrikeField;
	private JTextField yFirstStrikeField;
	private JTextField thresholdField;
	private JButton calculate;
	private JLabel xLabel;
	private JLabel yLabel;
	private JLabel missilesLabel;
	private JLabel thresholdLabel;
	private JLabel warheadsLabel;
	private JLabel totalWarheadsLabel;
	private JLabel killProbLabel;
	private JLabel firstStrikeLabel;
	private JTextField stabilityField;
	private JLabel titleLabel;

	public StabilityCalculator()
	{
		super("Stability Calculator");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Container pane = getContentPane();

		// With a null layout nothing is sized automatically, so every component below needs its
		// own setBounds call or it stays zero-sized. The 560 by 310 frame size is chosen to hold
		// those fixed positions.
		this.setLayout(null);
		pane.setLayout(null);
		this.setSize(560, 310);

		Color paleYellow = new Color(0xFFFFD3);
		Font timesRoman10 = new Font("TimesRoman", Font.PLAIN, 10);
		Font dialog14 = new Font("Dialog", Font.PLAIN, 14);

		pane.setBackground(paleYellow);

		xMissilesField = new JTextField();
		// The X and Y defaults (200 and 150 missiles, 1 and 3 warheads, .9 and .8 kill
		// probability, 0.5 threshold) give a Stable result on the first click.
		xMissilesField.setText("200");
		xMissilesField.setBounds(105, 94, 40, 28);
		pane.add(xMissilesField);

		yMissilesField = new JTextField();
		yMissilesField.setText("150");
		yMissilesField.setBounds(105, 140, 40, 28);
		pane.add(yMissilesField);

		xWarheadsField = new JTextField();
		xWarheadsField.setText("1");
		xWarheadsField.setBounds(160, 94, 30, 28);
		pane.add(xWarheadsField);

		yWarheadsField = new JTextField();
		yWarheadsField.setText("3");
		yWarheadsField.setBounds(160, 140, 30, 28);
		pane.add(yWarheadsField);

		xTotalWarheadsField = new JTextField();
		// Output fields are disabled so only the listener can change their text, and they get the
		// pane colour so they blend in.
		xTotalWarheadsField.setEnabled(false);
		xTotalWarheadsField.setBounds(206, 94, 44, 28);
		xTotalWarheadsField.setBackground(paleYellow);
		pane.add(xTotalWarheadsField);

		yTotalWarheadsField = new JTextField();
		yTotalWarheadsField.setEnabled(false);
		yTotalWarheadsField.setBounds(206, 140, 44, 28);
		yTotalWarheadsField.setBackground(paleYellow);
		pane.add(yTotalWarheadsField);

		xKillProbField = new JTextField();
		xKillProbField.setText(".9");
		xKillProbField.setBounds(266, 94, 30, 28);
		pane.add(xKillProbField);

		yKillProbField = new JTextField();
		yKillProbField.setText(".8");
		yKillProbField.setBounds(267, 140, 30, 28);
		pane.add(yKillProbField);

		xFirstStrikeField = new JTextField();
		xFirstStrikeField.setEnabled(false);
		xFirstStrikeField.setBounds(324, 94, 96, 28);
		xFirstStrikeField.setBackground(paleYellow);
		pane.add(xFirstStrikeField);

		yFirstStrikeField = new JTextField();
		yFirstStrikeField.setEnabled(false);
		yFirstStrikeField.setBounds(325, 140, 96, 28);
		yFirstStrikeField.setBackground(paleYellow);
		pane.add(yFirstStrikeField);

		thresholdField = new JTextField();
		thresholdField.setText("0.5");
		thresholdField.setBounds(464, 113, 56, 28);
		pane.add(thresholdField);

		calculate = new JButton("Calculate");
		calculate.addActionListener(new CalculateListener());
		calculate.setBounds(72, 210, 86, 34);
		pane.add(calculate);

		xLabel = new JLabel("X");
		xLabel.setBounds(70, 97, 23, 21);
		xLabel.setFont(dialog14);
		pane.add(xLabel);

		yLabel = new JLabel("Y");
		yLabel.setBounds(69, 144, 23, 21);
		yLabel.setFont(dialog14);
		pane.add(yLabel);

		missilesLabel = new JLabel("Missiles");
		missilesLabel.setBounds(102, 73, 43, 21);
		missilesLabel.setFont(timesRoman10);
		// JFrame.add forwards to the content pane, so this lands in the same container as the
		// pane.add calls.
		add(missilesLabel);

		thresholdLabel = new JLabel("Stability Threshold");
		thresholdLabel.setBounds(450, 87, 90, 21);
		thresholdLabel.setFont(timesRoman10);
		add(thresholdLabel);

		warheadsLabel = new WrappingLabel("Warheads  per  Missile", 50);
		warheadsLabel.setBounds(154, 58, 50, 38);
		warheadsLabel.setFont(timesRoman10);
		pane.add(warheadsLabel);

		totalWarheadsLabel = new WrappingLabel("Total Warheads", 50);
		totalWarheadsLabel.setBounds(208, 58, 49, 38);
		totalWarheadsLabel.setFont(timesRoman10);
		pane.add(totalWarheadsLabel);

		killProbLabel = new WrappingLabel("Kill Probability per Warhead", 58);
		killProbLabel.setBounds(262, 46, 58, 48);
		killProbLabel.setFont(timesRoman10);
		pane.add(killProbLabel);

		firstStrikeLabel = new WrappingLabel("Probability of Successful First Strike", 70);
		firstStrikeLabel.setBounds(334, 46, 70, 48);
		firstStrikeLabel.setFont(timesRoman10);
		pane.add(firstStrikeLabel);

		stabilityField = new JTextField();
		stabilityField.setEnabled(false);
		stabilityField.setBounds(290, 205, 116, 38);
		stabilityField.setFont(new Font("Dialog", Font.BOLD | Font.ITALIC, 18));
		stabilityField.setBackground(paleYellow);
		pane.add(stabilityField);

		titleLabel = new JLabel("Stability Calculator");
		titleLabel.setBounds(10, 1, 276, 53);
		titleLabel.setFont(new Font("Dialog", Font.PLAIN, 24));
		pane.add(titleLabel);

		pane.setMinimumSize(new Dimension(560, 310));

		// Shown only after every component is added, so the first paint includes them all.
		setVisible(true);
	}

	private class CalculateListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Every parse runs before any field is written, so text that is not a number throws
			// NumberFormatException out of the listener and leaves all displayed values unchanged.
			int xWarheads = Integer.parseInt(xWarheadsField.getText());
			int yWarheads = Integer.parseInt(yWarheadsField.getText());
			int xMissiles = Integer.parseInt(xMissilesField.getText());
			int yMissiles = Integer.parseInt(yMissilesField.getText());
			// The totals take negative counts as zero, as the clamps below do.
			int xTotalWarheads = Math.max(0, xMissiles) * Math.max(0, xWarheads);
			int yTotalWarheads = Math.max(0, yMissiles) * Math.max(0, yWarheads);
			double threshold = Double.parseDouble(thresholdField.getText());
			double xKillProbability = Double.parseDouble(xKillProbField.getText());
			double yKillProbability = Double.parseDouble(yKillProbField.getText());

			// Impose limits on entered values
			if (xKillProbability > 1.0)
			{
				// Each clamp updates both the local value and the field text, so the user sees the
				// corrected input. Probabilities and the threshold are held to 0 to 1, and counts
				// to 0 or more.
				xKillProbability = 1.0;
				xKillProbField.setText("1.0");
			}
			if (xKillProbability < 0.0)
			{
				xKillProbability = 0.0;
				xKillProbField.setText("0.0");
			}
			if (yKillProbability > 1.0)
			{
				yKillProbability = 1.0;
				yKillProbField.setText("1.0");
			}
			if (yKillProbability < 0.0)
			{
				yKillProbability = 0.0;
				yKillProbField.setText("0.0");
			}
			if (threshold > 1.0)
			{
				threshold = 1.0;
				thresholdField.setText("1.0");
			}
			if (threshold < 0.0)
			{
				threshold = 0.0;
				thresholdField.setText("0.0");
			}
			if (xWarheads < 0)
			{
				xWarheads = 0;
				xWarheadsField.setText("0");
			}
			if (yWarheads < 0)
			{
				yWarheads = 0;
				yWarheadsField.setText("0");
			}
			if (xMissiles < 0){
				xMissiles = 0;
				xMissilesField.setText("0");				
			}
			if (yMissiles < 0)
			{
				yMissiles = 0;
				yMissilesField.setText("0");
			}
			

		

			// Calculate probability of successful first strikes
			double xFirstStrikeSuccessProbability = Math.pow(
					(1 - Math.pow((1 - xKillProbability), ((double) xTotalWarheads / yMissiles))), yMissiles);
			// Each side's warheads are spread evenly over the opponent's missiles. One target
			// survives with (1-p)^(W/M), and all M targets die with (1-(1-p)^(W/M))^M. Defaults
			// for X: 200/150 is about 1.333, 0.1^1.333 is about 0.0464, and 0.9536^150 is about
			// 0.0008. For Y: 450/200 is 2.25, 0.2^2.25 is about 0.0268, and 0.9732^200 is about
			// 0.0044. If the opponent has 0 missiles, the exponent 0 makes the result 1.0,
			// whatever the inner value is.
			double yFirstStrikeSuccessProbability = Math.pow(
					(1 - Math.pow((1 - yKillProbability), ((double) yTotalWarheads / xMissiles))), xMissiles);

			// Treat very small probabilities as zero
			if (xFirstStrikeSuccessProbability < 0.001)
			{
				// Values below 0.001 are shown as 0, so X's default 0.0008 is displayed as 0.0.
				xFirstStrikeSuccessProbability = 0;
			}
			if (yFirstStrikeSuccessProbability < 0.001)
			{
				yFirstStrikeSuccessProbability = 0;
			}
			// Assign calculated values to output fields
			xTotalWarheadsField.setText(xTotalWarheads + "");
			// The totals are shown before the next check, so they appear even when the strike
			// probability is forced to zero.
			yTotalWarheadsField.setText(yTotalWarheads + "");
			
			//Negate calculated probability if insufficient warheads
			if(xTotalWarheads < yMissiles)
			{
				// Fewer warheads than enemy missiles means at least one missile cannot be
				// targeted, so success is impossible. For example, 100 warheads against 150
				// missiles gives 0.0.
				xFirstStrikeSuccessProbability = 0.0;
			}
			xFirstStrikeField.setText(xFirstStrikeSuccessProbability + "");
			
			if(yTotalWarheads <xMissiles)
			{
				yFirstStrikeSuccessProbability = 0.0;
			}
			yFirstStrikeField.setText(yFirstStrikeSuccessProbability + "");

			// Stable needs both probabilities strictly below the threshold. A probability equal to
			// the threshold makes the result Unstable, and so does the 1.0 that comes from an
			// opponent with 0 missiles.
			if (xFirstStrikeSuccessProbability < threshold && yFirstStrikeSuccessProbability < threshold)
			{
				stabilityField.setText("Stable");
			} 
			else
			{
				stabilityField.setText("Unstable");

			}

		}

	}

//JLabel subclass that wraps its text to a fixed width using HTML
	private class WrappingLabel extends JLabel
	{
		public WrappingLabel(String label, int width)
		{
			// The HTML div width makes the JLabel wrap its text at that many pixels. Each caller
			// passes a width matching the label's bounds.
			super(String.format("<html><div WIDTH=%d>%s</div><html>", width, label));

		}
	}

	public static void main(String[] args)
	{
		// The constructor makes the frame visible itself, so creating it is all main needs to do.
		new StabilityCalculator();
	}
}
