/*
 * A price calculator panel: the user types a start price and a percentage, picks Buy or Sell, and
 * the end price field is refilled with the start price raised or lowered by that percentage. Key
 * releases in the two input fields and mouse releases on either radio button all lead to
 * calculate. Calculate reads all three inputs fresh on each call, so nothing is cached between
 * calls. The end price field is only written here, never read back, and input that cannot be
 * parsed leaves its previous text untouched.
 */
package CAT.C_Env_Market.Z_Panel.Support;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.MATH;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class JPanelCalculator extends JPanel {

	/**
	 * Groups the Buy and Sell buttons so that selecting one clears the other; calculate uses the
	 * Buy button's state alone to choose between adding and subtracting.
	 */
	private ButtonGroup buttonGroup;
	private JLabel jLabel10;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JPanel jPanelCalc1;
	private JRadioButton jRadioButtonBuy;
	private JRadioButton jRadioButtonSell;
	/**
	 * Output only: calculate writes it, and nothing in this panel parses it.
	 */
	private JTextField jTextFinalPrice;
	/**
	 * Input parsed as a BigDecimal by calculate, after trimming surrounding whitespace.
	 */
	private JTextField jTextFirstPrice;
	/**
	 * Percentage input; it is also parsed as a BigDecimal, so decimals and negative values are
	 * accepted as typed.
	 */
	private JTextField jTextGain;

	/** Creates new form JPanelCalculator */
	public JPanelCalculator() {
		buttonGroup = new ButtonGroup();
		this.jPanelCalc1 = new JPanel();
		this.jTextFinalPrice = new JTextField();
		this.jLabel7 = new JLabel();
		this.jTextGain = new JTextField();
		this.jLabel8 = new JLabel();
		this.jTextFirstPrice = new JTextField();
		this.jLabel9 = new JLabel();
		this.jLabel10 = new JLabel();
		this.jRadioButtonBuy = new JRadioButton();
		this.jRadioButtonSell = new JRadioButton();
		setBackground(new java.awt.Color(255, 255, 255));
		this.jPanelCalc1.setBackground(new java.awt.Color(255, 255, 255));
		// The final true gives the one-pixel black line border rounded corners.
		this.jPanelCalc1.setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, true));
		this.jLabel7.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jLabel7.setText("End Price");
		// The listener is built with this panel as its argument; the package-private key-release
		// methods below are the entry points in this panel that lead to calculate.
		this.jTextGain.addKeyListener(new CalculatorGainKeyListener(this));
		this.jLabel8.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jLabel8.setText("Start Price");
		this.jTextFirstPrice.addKeyListener(new CalculatorFirstPriceKeyListener(this));
		this.jLabel9.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jLabel9.setText("% Gain");
		this.jLabel10.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
		this.jLabel10.setText("Calculator");
		this.jRadioButtonBuy.setBackground(new java.awt.Color(255, 255, 255));
		this.jRadioButtonBuy.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jRadioButtonBuy.setText("Buy");
		// Recalculates on mouse release; calculate then reads isSelected on the Buy button, so the
		// result follows whichever button the group has left selected.
		this.jRadioButtonBuy.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(final MouseEvent evt) {
				JPanelCalculator.this.calculate();
			}
		});
		this.jRadioButtonSell.setBackground(new java.awt.Color(255, 255, 255));
		this.jRadioButtonSell.setFont(new java.awt.Font("Tahoma", 1, 12));
		this.jRadioButtonSell.setText("Sell");
		this.jRadioButtonSell.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(final MouseEvent evt) {
				JPanelCalculator.this.calculate();
			}
		});
		// Inner layout: the title spans the full width, with three columns below it for start
		// price, gain and end price, each a label above its text field.
		final GroupLayout jPanelCalc1Layout = new GroupLayout(this.jPanelCalc1);
		this.jPanelCalc1.setLayout(jPanelCalc1Layout);
		// The start price column holds its label, the Buy/Sell pair and the start field; the gain
		// column is fixed at 63 and the end price column at 139, and the trailing stretchable gap
		// takes any extra width so those columns do not grow.
		jPanelCalc1Layout
		.setHorizontalGroup(jPanelCalc1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanelCalc1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addGroup(
								jPanelCalc1Layout
								.createParallelGroup(
										GroupLayout.Alignment.LEADING)
										.addComponent(this.jLabel10,
												GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(
														jPanelCalc1Layout
														.createSequentialGroup()
														.addGroup(
																jPanelCalc1Layout
																.createParallelGroup(
																		GroupLayout.Alignment.TRAILING,
																		false)
																		.addComponent(
																				this.jLabel8,
																				GroupLayout.Alignment.LEADING,
																				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																				.addGroup(
																						GroupLayout.Alignment.LEADING,
																						jPanelCalc1Layout
																						.createSequentialGroup()
																						.addComponent(
																								this.jRadioButtonBuy)
																								.addPreferredGap(
																										LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												this.jRadioButtonSell,
																												GroupLayout.PREFERRED_SIZE,
																												74,
																												GroupLayout.PREFERRED_SIZE))
																												.addComponent(
																														this.jTextFirstPrice,
																														GroupLayout.Alignment.LEADING))
																														.addPreferredGap(
																																LayoutStyle.ComponentPlacement.RELATED)
																																.addGroup(
																																		jPanelCalc1Layout
																																		.createParallelGroup(
																																				GroupLayout.Alignment.LEADING)
																																				.addComponent(
																																						this.jTextGain,
																																						GroupLayout.PREFERRED_SIZE,
																																						63,
																																						GroupLayout.PREFERRED_SIZE)
																																						.addComponent(
																																								this.jLabel9,
																																								GroupLayout.PREFERRED_SIZE,
																																								63,
																																								GroupLayout.PREFERRED_SIZE))
																																								.addPreferredGap(
																																										LayoutStyle.ComponentPlacement.RELATED)
																																										.addGroup(
																																												jPanelCalc1Layout
																																												.createParallelGroup(
																																														GroupLayout.Alignment.LEADING)
																																														.addComponent(
																																																this.jTextFinalPrice,
																																																GroupLayout.PREFERRED_SIZE,
																																																139,
																																																GroupLayout.PREFERRED_SIZE)
																																																.addComponent(
																																																		this.jLabel7,
																																																		GroupLayout.PREFERRED_SIZE,
																																																		139,
																																																		GroupLayout.PREFERRED_SIZE))
																																																		.addGap(0,
																																																				0,
																																																				Short.MAX_VALUE)))
																																																				.addContainerGap()));
		// Gives the Buy and Sell buttons the same width, so Buy matches the 74 set for Sell when
		// that is the larger.
		jPanelCalc1Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { this.jRadioButtonBuy,
				this.jRadioButtonSell });
		// Rows from top to bottom: the title, the Start Price label, then the % Gain and End Price
		// labels sharing a baseline with the radio buttons, then the three text fields on one
		// baseline.
		jPanelCalc1Layout.setVerticalGroup(jPanelCalc1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanelCalc1Layout
						.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.jLabel10)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(this.jLabel8)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(
								jPanelCalc1Layout
								.createParallelGroup(
										GroupLayout.Alignment.BASELINE)
										.addComponent(this.jLabel9)
										.addComponent(this.jRadioButtonBuy)
										.addComponent(this.jRadioButtonSell)
										.addComponent(this.jLabel7))
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												jPanelCalc1Layout
												.createParallelGroup(
														GroupLayout.Alignment.BASELINE)
														.addComponent(this.jTextFirstPrice,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE)
																.addComponent(this.jTextGain,
																		GroupLayout.PREFERRED_SIZE,
																		GroupLayout.DEFAULT_SIZE,
																		GroupLayout.PREFERRED_SIZE)
																		.addComponent(this.jTextFinalPrice,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE))
																				.addContainerGap(
																						GroupLayout.DEFAULT_SIZE,
																						Short.MAX_VALUE)));
		// Outer layout: the bordered inner panel fills this panel, with standard container gaps on
		// every side.
		final GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
						.addComponent(this.jPanelCalc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup().addContainerGap()
						.addComponent(this.jPanelCalc1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addContainerGap()));
		this.buttonGroup.add(this.jRadioButtonBuy);
		this.buttonGroup.add(this.jRadioButtonSell);
		// Buy starts selected, so the first calculation adds the gain unless Sell is picked.
		this.jRadioButtonBuy.setSelected(true);
	}

	/**
	 * Package-private hook for key releases in the start price field; the event itself is ignored
	 * and the whole result is recomputed.
	 */
	final void jTextFirstPriceKeyReleased(KeyEvent evt) {
		calculate();
	}

	/**
	 * The same hook for the gain field; it recomputes everything, whichever field changed.
	 */
	final void jTextGainKeyReleased(KeyEvent evt) {
		calculate();
	}

	/**
	 * Derives the end price from both inputs and the Buy/Sell choice, replacing the end field's
	 * text on success.
	 */
	final void calculate() {
		try {
			// new BigDecimal throws NumberFormatException on empty or partial text such as "" or
			// "-", which sends control to the catch before anything is written.
			final BigDecimal price = new BigDecimal(this.jTextFirstPrice.getText().trim());
			final BigDecimal percentage = new BigDecimal(this.jTextGain.getText().trim());
			// The quotient from MATH.getDivide is multiplied by the percentage, then rounded away
			// from zero at 8 decimals. For example, 0.123456789 becomes 0.12345679, and
			// -0.123456789 becomes -0.12345679.
			final BigDecimal gain = MATH.getDivide(price, LIT.BD_HUNDRED).multiply(percentage)
					.setScale(8, RoundingMode.UP);
			// If the quotient step gives 2 and the percentage is 5, gain is 10.00000000, so Buy
			// shows price plus 10 and Sell shows price minus 10, each formatted through MATH.fBD.
			if (this.jRadioButtonBuy.isSelected()) {
				this.jTextFinalPrice.setText(MATH.fBD(price.add(gain), "", null));
			} else {
				this.jTextFinalPrice.setText(MATH.fBD(price.subtract(gain), "", null));
			}
		} catch (final Exception e) {
			// incomplete or invalid input leaves the end price unchanged
		}
	}
}
