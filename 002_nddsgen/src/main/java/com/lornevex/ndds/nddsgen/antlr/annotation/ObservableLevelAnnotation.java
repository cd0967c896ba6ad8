/*
 * Turns an observable-level annotation into a numeric level and a select pattern. After the
 * superclass has parsed the raw attributes, select takes the 'select' attribute or '%' when that
 * attribute is absent. level stays 0 unless a 'level' attribute is present; in that case the value
 * is first checked as a byte and then read as a long. Both attributes are optional: the minimum
 * count is zero, and the allowed-name set holds just these two names.
 */
package com.lornevex.ndds.nddsgen.antlr.annotation;

import com.lornevex.ndds.nddsgen.antlr.IdlConstructTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTree;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParser;
import com.lornevex.ndds.nddsgen.antlr.IdlTreeParserException;

import java.util.HashSet;
import java.util.Set;

public class ObservableLevelAnnotation extends IdlAnnotation {

	public long level;

	public static final String LEVEL_ATTRIBUTE_NAME = "level";
	
	public String select; 

	public static final String SELECT_ATTRIBUTE_NAME = "select";	

	public ObservableLevelAnnotation(
			IdlConstructTree parentIdlTree, 
			IdlTree          rawTree,
			IdlTreeParser    idlTreeParser) throws IdlTreeParserException {

		super(parentIdlTree, rawTree, IdlAnnotationKind.OBSERVABLE_LEVEL, 
		      idlTreeParser);

		this.level = 0;
		// This value is overwritten on the next line, which passes the same '%' as its fallback.
		this.select = "%"; // default 

		this.select = this.getAttributeValueAsString(SELECT_ATTRIBUTE_NAME, "%");
		// The byte check runs before the long read, so the value is validated before it reaches
		// level. Without a 'level' attribute, level keeps the 0 set above.
		if (this.getAttribute(LEVEL_ATTRIBUTE_NAME) != null) {
			this.checkAttributeValueAsByte(LEVEL_ATTRIBUTE_NAME, false );
			this.level = this.getAttributeValueAsLong(LEVEL_ATTRIBUTE_NAME);
		}
	}

	@Override
	public int getMinAttributeCount() {
		return 0;
	}

	private static final Set<String> ALLOWED_ATTRIBUTE_NAMES = 
			new HashSet<String>();
		
	static {
		ALLOWED_ATTRIBUTE_NAMES.add(LEVEL_ATTRIBUTE_NAME);	
		ALLOWED_ATTRIBUTE_NAMES.add(SELECT_ATTRIBUTE_NAME);
	}

	
	@Override
	public Set<String> getAllowedAttributeNames() {
		return ALLOWED_ATTRIBUTE_NAMES;
	}

}
