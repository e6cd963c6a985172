package Parser;

import CommonGUI.ActionType;
import CommonGUI.BoolValue;
import CommonGUI.EnumParameters;
import CommonGUI.ErrorHandlingMethod;
import CommonGUI.EventAction;
import CommonGUI.OSEventType;
import CommonGUI.ObjAccess;
import CommonGUI.ObjParam;
import CommonGUI.ObjStatus;

import Utility.ExpressionException;
import Utility.ExpressionHandler;
import Utility.Filer;
import Utility.Find;
import Utility.Logger;
import Utility.ValueCalculator.SimpleType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/*
 * Compiles a window script (.nms) into the Entry list of a SymbolTable.
 * One statement a line, "//" starts a comment. A line is split at the
 * characters of Keywords.delim; "=", "[", "]", "{" and "}" are tokens of their
 * own and a quoted string is one token (quotes kept). Expressions are the
 * rest of the line as Utility.ExpressionHandler reads them.
 */
public class Parser_2 {
	public boolean errorFound = false;
	// the first error (for the callers' log and the tests)
	int errorStatus = ErrorStatus.noError;
	int errorLine = 0;

	// the Action of each component function (index of Keywords.compFunctions)
	static final int[] compActions = {Action.unknown,
		Action.setSize, Action.addComponent, Action.addItem, Action.setEnable,
		Action.setVisible, Action.setMulty, Action.getTemplate, Action.setLayout,
		Action.addValue, Action.setVisibleSize, Action.load, Action.addKeyValues,
		Action.addValueEntry, Action.setValueCalculator, Action.setResizable,
		Action.INSERT, Action.EDIT, Action.addLine, Action.setParameters,
		Action.setFont, Action.addToolbar, Action.addStatusArea,
		Action.setFrozenItems, Action.mergeFiles, Action.drawString,
		Action.removeComponent, Action.addEmptyEntry, Action.resetEmptyEntries,
		Action.addValueCalculator};

	private SymbolTable st;
	private String scriptName;
	private int lineNumber = 0;
	private int maxErrors = 1;
	private int errors = 0;
	private int pendingStatus = ErrorStatus.generalError;
	// declared names -> type (SymbolTable.varTypes) and DEFINE_BINDING names -> token
	private Hashtable declared = new Hashtable();
	private Hashtable bindings = new Hashtable();
	// open IF / ELSE / WHILE blocks of the current file (EntryHolder: opening entry, line)
	private Vector blocks = new Vector();
	// IF ... THEN or ELSE waiting for its "{"
	private EntryHolder expectOpen = null;
	// the IF block closed by the last statement (an ELSE may follow)
	private Entry closedIf = null;

	public Parser_2(SymbolTable st, String scriptName) {
		this.st = st;
		this.scriptName = scriptName;
	}

	/*
	 * Compiles the script read from in. mergedBy is the MERGE_FILES entry that
	 * pulls the script in (null for a script of its own), maxErrors the number
	 * of errors after which the compiler gives up, merged true when the script
	 * is compiled into the entries of another one.
	 */
	public void parseINI(InputStream in, String scriptName, Entry mergedBy, int maxErrors, boolean merged) {
		String outerName = this.scriptName;
		int outerLine = lineNumber;
		Vector outerBlocks = blocks;
		this.scriptName = scriptName;
		this.maxErrors = (maxErrors < 1) ? 1 : maxErrors;
		lineNumber = 0;
		blocks = new Vector();
		expectOpen = null;
		closedIf = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null && errors < this.maxErrors) {
				lineNumber++;
				try {
					compileLine(stripComment(line));
				} catch (ParserException e) {
					report(pendingStatus, e.getMessage());
				}
			}
		} catch (IOException e) {
			report(ErrorStatus.cantOpenINIFile, "can't read the script [" + e + "]");
		}
		if (expectOpen != null)
			blocks.addElement(expectOpen);
		for (int i = blocks.size() - 1; i >= 0 && errors < this.maxErrors; i--) {
			EntryHolder block = (EntryHolder)blocks.elementAt(i);
			lineNumber = block.getLineNum();
			int opening = block.getEntry().actionType;
			report(ErrorStatus.endMissing, (opening == Action.whileStart) ? "WHILE without ENDWHILE"
				: ((opening == Action.condition) ? "IF" : "ELSE") + " block without its closing }");
		}
		if (merged && mergedBy != null) {
			this.scriptName = outerName;
			lineNumber = outerLine;
			blocks = outerBlocks;
			expectOpen = null;
			closedIf = null;
		}
	}

	private void report(int status, String text) {
		if (!errorFound) {
			errorStatus = status;
			errorLine = lineNumber;
		}
		errorFound = true;
		errors++;
		Logger.dump("Parser.Parser_2:: " + scriptName + Keywords.scriptExtension + " line " + lineNumber
			+ ": error " + status + ": " + text);
	}

	private ParserException error(int status, String text) {
		pendingStatus = status;
		return new ParserException(text);
	}

	private static String stripComment(String line) {
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char c = line.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (!quoted && c == '/' && i + 1 < line.length() && line.charAt(i + 1) == '/')
				return line.substring(0, i);
		}
		return line;
	}

	private static void tokenize(String line, Vector tokens, Vector starts) {
		int i = 0;
		int n = line.length();
		while (i < n) {
			char c = line.charAt(i);
			if (Keywords.delim.indexOf(c) != -1) {
				i++;
				continue;
			}
			int start = i;
			if (c == '"') {
				int end = line.indexOf('"', i + 1);
				i = (end == -1) ? n : end + 1;
			} else if ("=[]{}".indexOf(c) != -1) {
				i++;
			} else {
				while (i < n && Keywords.delim.indexOf(line.charAt(i)) == -1
					&& "=[]{}\"".indexOf(line.charAt(i)) == -1)
					i++;
			}
			tokens.addElement(line.substring(start, i));
			starts.addElement(new Integer(start));
		}
	}

	// the current line
	private String line;
	private Vector tokens;
	private Vector starts;

	private String tok(int i) {
		return (i < tokens.size()) ? (String)tokens.elementAt(i) : null;
	}

	private String rest(int i) {
		return (i < tokens.size()) ? line.substring(((Integer)starts.elementAt(i)).intValue()) : "";
	}

	private Entry add(Entry e) {
		st.addEntry(e);
		closedIf = null;
		return e;
	}

	private Entry entry(String key, int type, int action) {
		return new Entry(key, type, action, scriptName, lineNumber);
	}

	private void compileLine(String text) throws ParserException {
		line = text;
		tokens = new Vector();
		starts = new Vector();
		tokenize(text, tokens, starts);
		if (tokens.size() == 0)
			return;
		for (int i = 1; i < tokens.size(); i++) {
			Object bound = bindings.get(tokens.elementAt(i));
			if (bound != null && !"DEFINE_BINDING".equals(tok(0)))
				tokens.setElementAt(bound, i);
		}
		String first = tok(0);
		if (expectOpen != null) {
			if (!first.equals("{"))
				throw error(ErrorStatus.syntaxError, "{ expected");
			openBlock(expectOpen);
			expectOpen = null;
			checkEnd(1);
			return;
		}
		if (first.equals("{"))
			throw error(ErrorStatus.syntaxError, "{ without IF or ELSE");
		if (first.equals("}")) {
			closeBlock();
			if (tokens.size() == 1)
				return;
			if (!"ELSE".equals(tok(1)))
				throw error(ErrorStatus.syntaxError, "unexpected " + tok(1));
			compileElse(1);
			return;
		}
		int keyword = Find.searchKeyword(Keywords.Keywords, first);
		switch (keyword) {
			case Keywords.VAR:
			case Keywords.PRE_DEF:
				compileVar(keyword == Keywords.PRE_DEF);
				break;
			case Keywords.INI_ARGUMENTS: {
				Entry e = entry(null, 0, Action.external);
				e.parameters = new Vector();
				for (int i = 1; i < tokens.size(); i++) {
					checkName(tok(i));
					declared.put(tok(i), new Integer(SymbolTable.OBJECT));
					e.parameters.addElement(tok(i));
				}
				add(e);
				break;
			}
			case Keywords.DFRAME_INSERT:
				checkEnd(1);
				add(entry(null, 0, Action.dframeInsert));
				break;
			case Keywords.DFRAME_EDIT:
				checkEnd(1);
				add(entry(null, 0, Action.dframeEdit));
				break;
			case Keywords.IF: {
				int then = tokens.indexOf(Keywords.Keywords[Keywords.THEN]);
				if (then < 2)
					throw error(ErrorStatus.ifSyntaxError, "IF needs a condition and THEN");
				String condition = line.substring(((Integer)starts.elementAt(1)).intValue(),
					((Integer)starts.elementAt(then)).intValue());
				Entry e = entry(null, 0, Action.condition);
				e.expression = expression(condition);
				add(e);
				blockStart(e, then + 1);
				break;
			}
			case Keywords.ELSE:
				compileElse(0);
				break;
			case Keywords.WHILE: {
				Entry e = entry(null, 0, Action.whileStart);
				e.expression = expression(rest(1));
				add(e);
				blocks.addElement(new EntryHolder(e, lineNumber));
				break;
			}
			case Keywords.ENDWHILE: {
				checkEnd(1);
				EntryHolder block = popBlock();
				if (block.getEntry().actionType != Action.whileStart)
					throw error(ErrorStatus.syntaxError, "ENDWHILE without WHILE");
				Entry e = entry(null, 0, Action.whileEnd);
				e.value = new Integer(st.entries.indexOf(block.getEntry()));
				add(e);
				block.getEntry().value = new Integer(st.entries.size());
				break;
			}
			case Keywords.DEFINE_BINDING:
				params(3, 3);
				bindings.put(tok(1), tok(2));
				break;
			case Keywords.RETURN:
				checkEnd(1);
				add(entry(null, 0, Action.DoReturn));
				break;
			case Keywords.STOP:
				checkEnd(1);
				add(entry(null, 0, Action.Stop));
				break;
			case Keywords.DEVICE_IP:
			case Keywords.DEVICE_COMMUNITY: {
				params(3, 3);
				Entry e = entry(component(tok(1)),
					(keyword == Keywords.DEVICE_IP) ? Function.setIP : Function.setCommunity, Action.function);
				e.parameters = parameters(2);
				add(e);
				break;
			}
			case Keywords.GET_VALUE:
				params(2, 2);
				add(entry(declaredName(tok(1)), 0, Action.getValue));
				break;
			case Keywords.SET_ERROR_COMPONENT:
			case Keywords.SET_STATUS_COMPONENT:
				params(2, 2);
				add(entry(component(tok(1)), 0, (keyword == Keywords.SET_ERROR_COMPONENT)
					? Action.setDefaultError : Action.setDefaultStatus));
				break;
			case Keywords.SET_PARAMETERS:
				params(3, Integer.MAX_VALUE);
				compileSetParameters(component(tok(1)), 2);
				break;
			case Keywords.ON:
				compileOn();
				break;
			case Keywords.SET_DEVICE_NAME: {
				Entry e = entry(null, 0, Action.setDeviceName);
				e.expression = expression(rest(1));
				add(e);
				break;
			}
			case Keywords.MAP_KEY: {
				params(3, 3);
				int key = Find.searchKeyword(EnumKeys.keywords, tok(1));
				if (key < 1)
					throw error(ErrorStatus.illegalValue, "unknown key " + tok(1));
				add(entry(component(tok(2)), key, Action.mapKey));
				break;
			}
			case Keywords.CLEAR_EVENT: {
				params(3, 3);
				add(entry(component(tok(1)), osEvent(tok(2)), Action.clearEvent));
				break;
			}
			default:
				compileOther(first);
		}
	}

	private void compileOther(String first) throws ParserException {
		if (first.equals(String.valueOf(Keywords.MULTIPLE_ASSIGNMENT_START))) {
			compileMultipleAssignment();
			return;
		}
		if ("=".equals(tok(1))) {
			compileAssignment();
			return;
		}
		int dot = first.lastIndexOf('.');
		String name = (dot == -1) ? first : first.substring(dot + 1);
		if (name.equals(Keywords.compFunctions[Keywords.MERGE_FILES])) {
			compileMerge();
			return;
		}
		if (dot > 0) {
			int function = Find.searchKeyword(Keywords.compFunctions, name);
			if (function > 0) {
				compileCompFunction(component(first.substring(0, dot)), function);
				return;
			}
			function = Find.searchKeyword(Function.keywords, name);
			if (function > 0) {
				Entry e = entry(component(first.substring(0, dot)), function, Action.function);
				e.parameters = operands(1);
				add(e);
				return;
			}
			throw error(ErrorStatus.compFunctionUnknown, "unknown component function " + name);
		}
		throw error(ErrorStatus.functionUnknown, "unknown keyword " + first);
	}

	// VAR type name [= expression] and PRE_DEF type name [= expression]
	private void compileVar(boolean predef) throws ParserException {
		if (tokens.size() != 3 && !(tokens.size() > 4 && "=".equals(tok(3))))
			throw error(ErrorStatus.notEnoughParameters, "VAR/PRE_DEF type name [= value]");
		String name = tok(2);
		checkName(name);
		int type = Find.searchKeyword(SymbolTable.varTypes, tok(1));
		Entry e;
		if (type > 0) {
			e = entry(predef ? "predef." + name : name, type, predef ? Action.preDef : Action.buildVar);
		} else {
			if (predef || SymbolTable.findClass(tok(1)) == null)
				throw error(ErrorStatus.varTypeUnknown, "unknown type " + tok(1));
			type = SymbolTable.OBJECT;
			e = entry(name, type, Action.buildVar);
			e.value = tok(1);
		}
		if (tokens.size() > 4)
			e.expression = expression(rest(4));
		declared.put(e.key, new Integer(type));
		add(e);
	}

	// name = ..., name.FIELD = ..., x = comp.function(...), x = BUILT_IN(name)
	private void compileAssignment() throws ParserException {
		if (tokens.size() < 3)
			throw error(ErrorStatus.syntaxError, "value missing after =");
		String target = tok(0);
		int dot = target.lastIndexOf('.');
		int field = 0;
		if (dot > 0 && !target.startsWith("predef.")) {
			field = Find.searchKeyword(Keywords.compStructure, target.substring(dot + 1));
			if (field < 1)
				throw error(ErrorStatus.compStructureUnknown, "unknown field " + target.substring(dot + 1));
			target = target.substring(0, dot);
		}
		if (!target.startsWith("predef."))
			declaredName(target);
		String right = tok(2);
		int rightDot = right.lastIndexOf('.');
		if (field == 0 && rightDot > 0 && !right.startsWith("\"")) {
			int function = Find.searchKeyword(Function.keywords, right.substring(rightDot + 1));
			if (function > 0) {
				Entry e = entry(component(right.substring(0, rightDot)), function, Action.function);
				e.parameters = operands(3);
				e.leftSide = target;
				add(e);
				return;
			}
		}
		Entry e = new Entry(target, null, field, scriptName, lineNumber);
		e.actionType = Action.assignment;
		int builtIn = Find.searchKeyword(Keywords.function, right);
		if (builtIn > 0) {
			params(4, 4);
			e.type = builtIn;
			e.parameters = new Vector();
			e.parameters.addElement(declaredName(tok(3)));
		} else if (tokens.size() == 3 && keywordField(field)) {
			e.value = fieldKeyword(field, right);
		} else
			e.expression = expression(rest(2));
		add(e);
	}

	// [a, b, ...] = expression
	private void compileMultipleAssignment() throws ParserException {
		int end = tokens.indexOf(String.valueOf(Keywords.MULTIPLE_ASSIGNMENT_END));
		if (end < 2 || !"=".equals(tok(end + 1)) || tokens.size() < end + 3)
			throw error(ErrorStatus.syntaxError, "[name, ...] = value");
		Entry e = entry(null, Keywords.MULTIPLE_ASSIGNMENT, Action.assignment);
		e.parameters = new Vector();
		for (int i = 1; i < end; i++)
			e.parameters.addElement(declaredName(tok(i)));
		e.expression = expression(rest(end + 2));
		add(e);
	}

	// fields whose value is a name of a keyword table, a class or a component
	private static boolean keywordField(int field) {
		switch (field) {
			case Keywords.OBJECT_ACCESS:
			case Keywords.ERROR_HANDLING_METHOD:
			case Keywords.MIB_TYPE:
			case Keywords.BACKGROUND:
			case Keywords.FOREGROUND:
			case Keywords.LOCAL_COLOR:
			case Keywords.TO_REFRESH:
			case Keywords.MANDATORY:
			case Keywords.VALUE_CALCULATOR:
				return true;
		}
		return false;
	}

	private Object fieldKeyword(int field, String value) throws ParserException {
		String[] table;
		switch (field) {
			case Keywords.OBJECT_ACCESS:
				table = ObjAccess.keywords;
				break;
			case Keywords.ERROR_HANDLING_METHOD:
				table = ErrorHandlingMethod.errorHandlingMethod;
				break;
			case Keywords.MIB_TYPE:
				table = SimpleType.keywords;
				break;
			case Keywords.TO_REFRESH:
			case Keywords.MANDATORY:
				table = BoolValue.BOOL;
				break;
			case Keywords.VALUE_CALCULATOR:
				if (SymbolTable.findCalculator(value) == null)
					throw error(ErrorStatus.illegalValue, "unknown value calculator " + value);
				return value;
			default:
				table = EnumColor.keywords;
		}
		int i = Find.searchKeyword(table, value);
		if (i >= 0 && table[i].length() > 0)
			return new Integer(i);
		try {
			return Integer.valueOf(value);
		} catch (NumberFormatException e) {
			throw error(ErrorStatus.illegalValue, "illegal value " + value);
		}
	}

	// IF ... THEN [{] / ELSE [{]: the block opens now or with the next "{"
	private void blockStart(Entry opening, int next) throws ParserException {
		EntryHolder block = new EntryHolder(opening, lineNumber);
		if (next < tokens.size()) {
			if (!"{".equals(tok(next)))
				throw error(ErrorStatus.ifSyntaxError, "{ expected after " + tok(next - 1));
			checkEnd(next + 1);
			openBlock(block);
		} else
			expectOpen = block;
	}

	private void openBlock(EntryHolder block) {
		add(entry(null, 0, Action.openScope));
		blocks.addElement(block);
	}

	private EntryHolder popBlock() throws ParserException {
		if (blocks.size() == 0)
			throw error(ErrorStatus.syntaxError, tok(0) + " without an open block");
		EntryHolder block = (EntryHolder)blocks.lastElement();
		blocks.removeElementAt(blocks.size() - 1);
		return block;
	}

	private void closeBlock() throws ParserException {
		EntryHolder block = popBlock();
		Entry opening = block.getEntry();
		if (opening.actionType == Action.whileStart)
			throw error(ErrorStatus.endMissing, "ENDWHILE expected");
		Entry close = add(entry(null, 0, Action.closeScope));
		if (opening.actionType == Action.condition) {
			// a false condition goes past the block
			opening.value = new Integer(st.entries.size());
			closedIf = close;
		} else {
			// the end of an ELSE block: the IF block jumps past it
			Entry ifClose = (Entry)st.entries.elementAt(((Integer)opening.value).intValue());
			ifClose.value = new Integer(st.entries.size());
		}
	}

	private void compileElse(int at) throws ParserException {
		if (closedIf == null)
			throw error(ErrorStatus.ifSyntaxError, "ELSE without IF");
		// a false IF condition goes past the IF block, which is where the ELSE
		// block starts; the block's mark keeps where the IF block ends
		Entry mark = entry(null, 0, Action.openScope);
		mark.value = new Integer(st.entries.indexOf(closedIf));
		blockStart(mark, at + 1);
	}

	// ON (source, EVENT) DO [x =] [target.]ACTION(parameters)
	private void compileOn() throws ParserException {
		if (tokens.size() < 5 || !"DO".equals(tok(3)))
			throw error(ErrorStatus.funcUsageWrong, "ON (source, EVENT) DO [x =] [target.]ACTION(...)");
		String source = component(tok(1));
		int event = osEvent(tok(2));
		int call = 4;
		String result = null;
		if ("=".equals(tok(5))) {
			result = declaredName(tok(4));
			call = 6;
		}
		String name = tok(call);
		if (name == null)
			throw error(ErrorStatus.funcUsageWrong, "action missing after DO");
		String target = null;
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			target = component(name.substring(0, dot));
			name = name.substring(dot + 1);
		}
		int action = Find.searchKeyword(EventAction.keywords, name);
		int function = 0;
		if (target != null && action < 1) {
			function = Find.searchKeyword(Function.keywords, name);
			if (function > 0)
				action = EventAction.AFFECT;
		}
		if (action < 1)
			throw error(ErrorStatus.functionUnknown, "unknown action " + name);
		Entry e = entry(source, event, Action.addDframeEvent);
		e.value = new EventData(action, null, function, parameters(call + 1), result);
		e.parameters = new Vector();
		if (target != null)
			e.parameters.addElement(target);
		add(e);
	}

	private void compileCompFunction(String target, int function) throws ParserException {
		if (function == Keywords.SET_PARAMETERS) {
			params(2, Integer.MAX_VALUE);
			compileSetParameters(target, 1);
			return;
		}
		Entry e = entry(target, function, compActions[function]);
		e.parameters = operands(1);
		switch (function) {
			case Keywords.SET_LAYOUT:
				if (e.parameters.size() == 0 || !(e.parameters.firstElement() instanceof Integer))
					throw error(ErrorStatus.illegalValue, "SET_LAYOUT needs a layout of Keywords.layoutTypes");
				break;
			case Keywords.SET_VALUE_CALCULATOR:
			case Keywords.ADD_VALUE_CALCULATOR:
				if (e.parameters.size() == 0 || SymbolTable.findCalculator(tok(1)) == null)
					throw error(ErrorStatus.illegalValue, "unknown value calculator " + tok(1));
				// a class name, not a variable
				e.parameters.setElementAt("\"" + unquote(tok(1)) + "\"", 0);
				break;
			case Keywords.ADD:
			case Keywords.ADD_ITEM:
			case Keywords.REMOVE:
			case Keywords.GET_TEMPLATE:
			case Keywords.ADD_TOOLBAR:
			case Keywords.ADD_STATUS_AREA:
				if (e.parameters.size() == 0)
					throw error(ErrorStatus.notEnoughParameters, Keywords.compFunctions[function] + " needs a component");
				component(tok(1));
		}
		add(e);
	}

	// SET_PARAMETERS: the parameter's name (CommonGUI.EnumParameters) and its values
	private void compileSetParameters(String target, int at) throws ParserException {
		int parameter = Find.searchKeyword(EnumParameters.keywords, tok(at));
		if (parameter < 0)
			throw error(ErrorStatus.illegalValue, "unknown parameter " + tok(at));
		Entry e = entry(target, parameter, Action.setParameters);
		e.parameters = operands(at + 1);
		add(e);
	}

	private void compileMerge() throws ParserException {
		params(2, 2);
		String name = unquote(tok(1));
		if (name.endsWith(Keywords.scriptExtension))
			name = name.substring(0, name.length() - Keywords.scriptExtension.length());
		Entry e = add(entry(name, 0, Action.mergeFiles));
		InputStream in;
		try {
			in = Filer.getInputStream(name + Keywords.scriptExtension);
		} catch (IOException ex) {
			throw error(ErrorStatus.cantOpenINIFile, "can't open " + name + Keywords.scriptExtension);
		}
		String outer = scriptName;
		parseINI(in, name, e, maxErrors, true);
		Filer.closeInputStream(in);
		add(entry(outer, 0, Action.closeMergeFile));
	}

	private Vector expression(String text) throws ParserException {
		Vector expression = ExpressionHandler.parse(text);
		for (int i = 0; i < expression.size(); i++) {
			Object bound = bindings.get(expression.elementAt(i));
			if (bound != null)
				expression.setElementAt(bound, i);
		}
		if (expression.size() == 0)
			throw error(ErrorStatus.syntaxError, "expression missing");
		try {
			new ExpressionHandler(expression);
		} catch (ExpressionException e) {
			throw error(ErrorStatus.syntaxError, e.getMessage());
		}
		return expression;
	}

	// operands from token i on: numbers and keywords become Integers, the rest stays as written
	private Vector parameters(int from) throws ParserException {
		Vector v = new Vector();
		for (int i = from; i < tokens.size(); i++) {
			String t = tok(i);
			if ("=[]{}".indexOf(t.charAt(0)) != -1)
				throw error(ErrorStatus.syntaxError, "unexpected " + t);
			v.addElement(parameter(t));
		}
		return v;
	}

	/*
	 * Operands of a function from token i on, separated by commas up to the
	 * call's closing parenthesis: one token stays an operand (as parameters
	 * reads it), more make an expression (a Vector).
	 */
	private Vector operands(int from) throws ParserException {
		Vector v = new Vector();
		String text = rest(from);
		boolean quoted = false;
		int depth = 0;
		int start = 0;
		for (int i = 0; i <= text.length(); i++) {
			char c = (i < text.length()) ? text.charAt(i) : ',';
			if (c == '"')
				quoted = !quoted;
			if (quoted && i < text.length())
				continue;
			if (c == '(')
				depth++;
			else if (c == ')' && depth > 0)
				depth--;
			else if (c == ',' || c == ')') {
				String operand = text.substring(start, i).trim();
				Vector parts = ExpressionHandler.parse(operand);
				if (parts.size() == 1 || parameter(operand) instanceof Integer)
					v.addElement(parameter((String)bound(operand)));
				else if (parts.size() > 1)
					v.addElement(expression(operand));
				else if (c == ',' && i < text.length())
					throw error(ErrorStatus.syntaxError, "operand missing");
				start = i + 1;
				if (c == ')') {
					if (text.substring(start).trim().length() > 0)
						throw error(ErrorStatus.syntaxError, "unexpected " + text.substring(start).trim());
					break;
				}
			}
		}
		return v;
	}

	private Object bound(Object token) {
		Object bound = bindings.get(token);
		return (bound != null) ? bound : token;
	}

	static Object parameter(String t) {
		if (t.startsWith("\""))
			return t;
		try {
			return Integer.valueOf(t);
		} catch (NumberFormatException e) {
		}
		Integer k = keywordValue(t);
		return (k != null) ? (Object)k : t;
	}

	// keyword tables an operand is looked up in, first match wins
	private static final Object[] operandTables = {BoolValue.BOOL, ActionType.keywords,
		OSEventType.keywords, EnumParameters.keywords, Keywords.cardLayoutParams,
		Keywords.layoutTypes, EnumGraphType.keywords, EnumColor.keywords,
		EnumFonts.keywords, EnumFontStyle.keywords, ComboBoxStyle.Keywords,
		EnumBorderStyle.Keywords, EnumTreeNodeType.keywords, EnumTreeViewImageStatus.keywords,
		ObjAccess.keywords, ObjStatus.keywords, ObjParam.keywords, SimpleType.keywords,
		ErrorHandlingMethod.errorHandlingMethod};

	static Integer keywordValue(String t) {
		for (int i = 0; i < operandTables.length; i++) {
			String[] table = (String[])operandTables[i];
			int k = Find.searchKeyword(table, t);
			if (k < 0 || t.length() == 0)
				continue;
			if (table == ActionType.keywords)
				return new Integer(100 + k);
			if (table == EnumGraphType.keywords)
				return new Integer(EnumGraphType.typesNumbers[k]);
			return new Integer(k);
		}
		return null;
	}

	static String unquote(String s) {
		if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
			return s.substring(1, s.length() - 1);
		return s;
	}

	private int osEvent(String name) throws ParserException {
		int event = Find.searchKeyword(OSEventType.keywords, name);
		if (event < 1)
			throw error(ErrorStatus.illegalValue, "unknown event " + name);
		return event;
	}

	private void params(int min, int max) throws ParserException {
		if (tokens.size() < min)
			throw error(ErrorStatus.notEnoughParameters, "not enough parameters for " + tok(0));
		if (tokens.size() > max)
			throw error(ErrorStatus.syntaxError, "too many parameters for " + tok(0));
	}

	private void checkEnd(int i) throws ParserException {
		if (i < tokens.size())
			throw error(ErrorStatus.syntaxError, "unexpected " + tok(i));
	}

	private void checkName(String name) throws ParserException {
		if (name.indexOf('.') != -1 || name.startsWith("\"") || Character.isDigit(name.charAt(0))
			|| "=[]{}".indexOf(name.charAt(0)) != -1)
			throw error(ErrorStatus.syntaxError, "illegal name " + name);
	}

	private String declaredName(String name) throws ParserException {
		if (!name.startsWith("predef.") && declared.get(name) == null)
			throw error(ErrorStatus.undefinedVariable, name + " is not declared");
		return name;
	}

	private String component(String name) throws ParserException {
		Object type = declared.get(name);
		if (type == null)
			throw error(ErrorStatus.undefinedVariable, name + " is not declared");
		if (((Integer)type).intValue() != SymbolTable.OBJECT)
			throw error(ErrorStatus.typeMismatch, name + " is not a component");
		return name;
	}
}
