/*
 * Parses a Swing field's text as a BigDecimal or int and checks it against a lower bound or the 0
 * to 100 range. On failure it shows a warning naming the field's label and throws, so a caller
 * validating several fields stops at the first bad one; otherwise it returns the parsed value.
 */
package CAT.C_Env_Market.Y_Support.AlgoPars;

import CAT.A_Main.A_Support.LIT;
import CAT.A_Main.A_Support.UTI;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTextField;

import lombok.SneakyThrows;

public class ParGuiValidator {

	public static BigDecimal validateBigDecimalPar(JTextField pTextField, BigDecimal pValueToCompare, String pOperator, JLabel lblName) {
		BigDecimal iRet = BigDecimal.ZERO;
		String iMsg = "";
		try {
			// Blank or non-numeric text makes the constructor throw NumberFormatException, which
			// the catch turns into the generic numeric message.
			iRet = new BigDecimal(pTextField.getText().trim());
			if (pOperator.equals(">=")) {
				if (iRet.compareTo(pValueToCompare) < 0) iMsg = "Insert A Valid Numeric >= 0 for";
			} else if (pOperator.equals(">")) {
				if (iRet.compareTo(pValueToCompare) <= 0) iMsg = "Insert A Valid Numeric > 0 for";
			} else if (pOperator.equals(">0<100")) {
				// Both bounds are inclusive and pValueToCompare is ignored here: 0 and 100 pass,
				// while -1 or 100.01 fail.
				if ((iRet.compareTo(BigDecimal.ZERO) < 0) || (iRet.compareTo(LIT.BD_HUNDRED) > 0)) iMsg = "Insert A Numeric Value Between 0 and 100 for";
			}			
		} catch (Exception e) {
			iMsg = "Insert A Numeric Value for";
		}
		showWarning(iMsg, lblName);
		return iRet;
	}

	public static int validateIntegerPar(JTextField pTextField, int pValueToCompare, String pOperator, JLabel lblName) {
		int iRet = 0;
		String iMsg = "";
		try {
			iRet = Integer.parseInt(pTextField.getText().trim());
			if (pOperator.equals(">=")) {
				if (iRet < pValueToCompare) iMsg = "Insert A Valid Numeric >= 0 for";
			} else if (pOperator.equals(">")) {
				if (iRet <= pValueToCompare) iMsg = "Insert A Valid Numeric > 0 for";
			}			
		} catch (Exception e) {
			iMsg = "Insert A Numeric Value for";
		}
		showWarning(iMsg, lblName);		
		return iRet;
	}

	//Private Methods
	// Shows the warning and aborts the caller with an exception
	@SneakyThrows
	private static void showWarning(String pMessage, JLabel pLabelName) {
		if (pMessage.length() > 0) {
			UTI.MsgBoxWarning(pMessage + " : " + pLabelName.getText().trim());
			// @SneakyThrows lets this checked Exception leave without a throws clause. The
			// exception carries no message, since the warning box has already been shown.
			throw new Exception();
		}
	}
	//Private Methods
}
