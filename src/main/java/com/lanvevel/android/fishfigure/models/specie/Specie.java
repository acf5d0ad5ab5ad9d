/*
 * Holds one fish species row in the Species table, loaded in name order. The row can estimate a
 * fish's weight from its length and turn a line measured on a photo into centimetres. Rows are
 * fetched from the server through requestEntities, and ActiveAndroid stores the annotated fields.
 * To estimate weight, getWeight puts the constants a and b and the length l into the text formula,
 * rewrites ** as ^ and evaluates the result with ExpressionParser. This only works when
 * isFishfigurable() holds.
 */
package com.lanvevel.android.fishfigure.models.specie;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.lanvevel.android.fishfigure.annotations.QueryAllOrder;
import com.lanvevel.android.fishfigure.helpers.ExpressionParser;
import com.lanvevel.android.fishfigure.models.base.BaseModel;
import com.lanvevel.android.fishfigure.models.base.BaseNonSyncableModel;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.callbacks.NonSyncableListCallback;
import com.lanvevel.android.fishfigure.server.responses.specie.SpeciesResponse;

import java.util.Locale;

@Table(name = "Species", id = "_id")
@QueryAllOrder("Name ASC")
public final class Specie extends BaseNonSyncableModel<SpeciesResponse, Specie> implements Comparable<Specie>
{
	/**
	 * Built with remote id 0 and no name, type, formula or constants set.
	 */
	public static final Specie FILTER_ALL = new Specie(0); // stands for all species when filtering

	@SuppressWarnings("UnusedDeclaration")
	public Specie()
	{
		// empty for ActiveAndroid
	}

	public Specie(final long remoteId)
	{
		super(remoteId);
	}


	@Column(name = Columns.NAME, notNull = true)
	private String name;

	public final String getName()
	{
		return name;
	}

	/**
	 * Each setter returns this so calls can be chained, for example new
	 * Specie(id).setName(n).setLatinName(ln).
	 */
	public final Specie setName(final String name)
	{
		this.name = name;
		return this;
	}


	@Column(name = Columns.LATIN_NAME, notNull = true)
	private String latinName;

	public final String getLatinName()
	{
		return latinName;
	}

	public final Specie setLatinName(final String latinName)
	{
		this.latinName = latinName;
		return this;
	}


	/**
	 * The foreign key is declared with CASCADE, so deleting or changing the referenced SpecieType
	 * row also deletes or updates the Species rows that point to it.
	 */
	@SuppressWarnings("UnusedDeclaration")
	@Column(name = Columns.TYPE, notNull = true, onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
	private SpecieType type;

	public final SpecieType getType()
	{
		return type;
	}

	public final Specie setType(final SpecieType type)
	{
		this.type = type;
		return this;
	}


	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so only a non-empty formula counts, and
	 * a formula of only spaces still counts.
	 */
	public final boolean isFishfigurable()
	{
		return !TextUtils.isEmpty(formula);
	}


	/**
	 * The formula is text with the single-letter variables a, b and l, where ** means a power.
	 */
	@Column(name = Columns.FORMULA)
	private String formula;

	public final String getFormula()
	{
		return formula;
	}

	public final Specie setFormula(final String formula)
	{
		this.formula = formula;
		return this;
	}

	
	/**
	 * When no value has been set, ActiveAndroid keeps the float default of 0.
	 */
	@Column(name = Columns.CONSTANT_A)
	private float constantA;

	public final float getConstantA()
	{
		return constantA;
	}

	public final Specie setConstantA(final float constantA)
	{
		this.constantA = constantA;
		return this;
	}


	@Column(name = Columns.CONSTANT_B)
	private float constantB;

	public final float getConstantB()
	{
		return constantB;
	}

	public final Specie setConstantB(final float constantB)
	{
		this.constantB = constantB;
		return this;
	}


	/**
	 * Returns the weight of this fish in kilograms.
	 * Precondition {@code isFishfigurable()} is true.
	 *
	 * @param l the length of the fish (in cm)
	 * @return the weight (in kg)
	 */
	@SuppressWarnings("UnusedDeclaration")
	public final double getWeight(final double l)
	{
		// replace constants and length with actual values
		String newFormula = interpolateConstantsForFormula(l);

		// replace power operation with exponent
		newFormula = newFormula.replace("**", "^");

		// calculate value
		final ExpressionParser parser = new ExpressionParser(newFormula);
		// The parser is advanced once before parseExpression reads anything. After parsing,
		// current is -1 only when the whole string has been read.
		parser.advance();
		final double result = parser.parseExpression();
		if(parser.current != -1) throw new RuntimeException("Unexpected: " + (char) parser.current); // input was not fully consumed

		// The formula result is divided by 1000 to give kilograms, so the formula works in grams.
		// For example, a 0.01, b 3 and l 30 give 0.01 * 30^3 = 270, which returns 0.27.
		return result / 1000;
	}

	private String interpolateConstantsForFormula(final double l)
	{
		// Locale.ENGLISH keeps a '.' decimal point whatever the device locale, so the parser never
		// sees a comma. For example, 0.01 becomes "0.010000".
		final String a = String.format(Locale.ENGLISH, "%.6f", getConstantA());
		final String b = String.format(Locale.ENGLISH, "%.6f", getConstantB());
		final String length = String.format(Locale.ENGLISH, "%.6f", l);
		// Every "a" is replaced first, then "b", then "l". The inserted numbers contain only
		// digits, '.' and '-', so a later pass never rewrites an earlier substitution. A null
		// formula makes this call throw NullPointerException.
		return formula.replace("a", a).replace("b", b).replace("l", length);
	}

	private static final float RESIZE_CONSTANT = 0.7518797f;

	/**
	 * Double division by a zero rodHeight gives Infinity rather than throwing. With no calibration
	 * length, rodHeight 254 and lineHeight 100 give 25.4 / 254 * 100 = 10.0.
	 */
	public static double getLengthInCentimeters(final float rodHeight, final float lineHeight, final double calibrationLength, final float calibrationImageSize, final float imageSize)
	{
		// without a calibration length a fixed factor of 25.4 is used
		if(calibrationLength == 0) return (double) (25.4f / rodHeight) * lineHeight;
		else return calibrationLength / rodHeight * lineHeight * (calibrationImageSize / imageSize);
	}


	@Override
	public final String getItemName()
	{
		return getName();
	}

	/**
	 * Asks the API for the whole species list, and listCallback receives the SpeciesResponse.
	 */
	@Override
	public final void requestEntities(final FishFigureApi ffApi, final NonSyncableListCallback<SpeciesResponse, Specie, ?> listCallback)
	{
		ffApi.getSpecies(listCallback);
	}


	@Override
	public final int compareTo(final Specie another)
	{
		// Uses String.compareTo, which is case-sensitive and compares by character code, so
		// "Zander" sorts before "bream".
		return getName().compareTo(another.getName());
	}


	static final class Columns extends BaseModel.Columns
	{
		private Columns() { /* not used */ }

		public static final String NAME = "Name";
		public static final String LATIN_NAME = "LatinName";
		public static final String CONSTANT_A = "ConstantA";
		public static final String CONSTANT_B = "ConstantB";
		public static final String TYPE = "Type";
		public static final String FORMULA = "Formula";
	}
}
