package Utility;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExpressionTesterTest {

	@Test(timeout = 60000)
	public void selfTestEvaluatesItsExpressionsAndRefusesAnUnbalancedOne() throws Exception {
		ToolRun run = ToolRun.run(new File("."), "Utility.ExpressionTester", new String[0]);
		assertTrue(run.out, run.out.indexOf("[ [ 3 ]+[ [ 2 ]*[ 3 ] ] ] : 4") >= 0);
		assertTrue(run.out, run.out.indexOf("[ ![ b1 ] ]&[ b2 ] : {4, 6, 7}") >= 0);
		// the last one, 2*(3+5, has no closing parenthesis
		assertTrue(run.out, run.out.indexOf("unbalanced paranthesis") >= 0);
	}
}
