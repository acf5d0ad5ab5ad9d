/*
 * Stores one catch record in the Logbooks table and keeps it in step with the server. sync chooses
 * POST, PUT or DELETE and passes the request to an inner callback, which reports to a SyncListener
 * and can send the same request again on retry. The record links a species, region, fishery,
 * basin, method, weather and user. setFishery and setRegion keep fishery and region consistent
 * with each other. Pictures are Media rows found by this row's local id, and getCaughtDate reads a
 * photo's capture time from its EXIF data.
 */
package com.lanvevel.android.fishfigure.models.user;

import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.lanvevel.android.common.lib.annotations.ApiCallback;
import com.lanvevel.android.common.lib.utils.ErrorLogger;
import com.lanvevel.android.fishfigure.activities.base.BaseServiceActivity;
import com.lanvevel.android.fishfigure.holders.logbook.LogbookWrapper;
import com.lanvevel.android.fishfigure.models.base.BaseSyncableModel;
import com.lanvevel.android.fishfigure.models.base.sync.SyncAction;
import com.lanvevel.android.fishfigure.models.base.sync.SyncListener;
import com.lanvevel.android.fishfigure.models.fishery.Fishery;
import com.lanvevel.android.fishfigure.models.fishing.Method;
import com.lanvevel.android.fishfigure.models.location.Basin;
import com.lanvevel.android.fishfigure.models.location.Region;
import com.lanvevel.android.fishfigure.models.location.Weather;
import com.lanvevel.android.fishfigure.models.specie.Specie;
import com.lanvevel.android.fishfigure.server.FishFigureApi;
import com.lanvevel.android.fishfigure.server.ServerRequestHandle;
import com.lanvevel.android.fishfigure.server.callbacks.BaseCallback;
import com.lanvevel.android.fishfigure.server.callbacks.DeleteCallback;
import com.lanvevel.android.fishfigure.server.callbacks.ModelUpdateCallback;
import com.lanvevel.android.fishfigure.server.errors.ErrorResult;
import com.lanvevel.android.fishfigure.server.responses.error.ServerErrorResponse;
import com.lanvevel.android.fishfigure.server.responses.user.LogbookResponse;
import com.lanvevel.android.fishfigure.services.FishFigureService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

@Table(name = "Logbooks", id = "_id")
@ApiCallback(3)
public final class Logbook extends BaseSyncableModel
{
	/**
	 * Matches the Media rows of one logbook that are flagged as main. The ? is bound to this row's
	 * local id.
	 */
	private static final String SQL_WHERE_MEDIUM = "Logbook = ? AND Main = 1";

	private static final String TAG = Logbook.class.getSimpleName();

	@SuppressWarnings("UnusedDeclaration")
	public Logbook()
	{
		// empty for ActiveAndroid
	}

	public Logbook(final long remoteId)
	{
		super(remoteId);
	}


	/**
	 * Does nothing, so logbook requests use the client's default timeouts.
	 */
	@Override
	public final void setApiClientTimeout(final FishFigureService service)
	{
		// logbooks keep the default timeouts
	}


	/**
	 * Sorts the list from getPictures in place by local row id, oldest first, replacing its Main
	 * DESC order. For example, ids 7, 3 and 5 become 3, 5 and 7.
	 */
	public final List<Media> sortImages()
	{
		final List<Media> pictures = getPictures();
		Collections.sort(pictures, new Comparator<Media>() {
			@Override
			public int compare(Media lhs, Media rhs) {
				return lhs.getId() > rhs.getId() ? 1 : -1;
			}
		});
		return pictures;
	}


	@Column(name = Columns.DATE_CAUGHT, notNull = true)
	private Date dateCaught;

	public final Date getDateCaught()
	{
		return dateCaught;
	}

	public final Logbook setDateCaught(final Date dateCaught)
	{
		this.dateCaught = dateCaught;
		return this;
	}


	@Column(name = Columns.LENGTH, notNull = true)
	private float length;

	public final float getLength()
	{
		return length;
	}

	public final Logbook setLength(final float length)
	{
		this.length = length;
		return this;
	}


	@Column(name = Columns.WEIGHT, notNull = true)
	private float weight;

	public final float getWeight()
	{
		return weight;
	}

	public final Logbook setWeight(final float weight)
	{
		this.weight = weight;
		return this;
	}


	/**
	 * New records start as catch-and-release. Loading a stored row overwrites this value.
	 */
	@Column(name = Columns.CATCH_AND_RELEASE, notNull = true)
	private boolean catchAndRelease = true;

	public final boolean isCatchAndRelease()
	{
		return catchAndRelease;
	}

	public final Logbook setCatchAndRelease(final boolean catchAndRelease)
	{
		this.catchAndRelease = catchAndRelease;
		return this;
	}


	@SuppressWarnings("UnusedDeclaration")
	@Column(name = Columns.COMMENTS)
	private String comments;

	public final String getComments()
	{
		return comments;
	}

	public final Logbook setComments(final String comments)
	{
		this.comments = comments;
		return this;
	}


	/**
	 * A boxed Boolean, so it can be null when no choice was made. The name has a trailing
	 * underscore because private is a Java keyword.
	 */
	@Column(name = Columns.PRIVATE)
	private Boolean private_;

	public final Boolean isPrivate()
	{
		return private_;
	}

	public final Logbook setPrivate(final Boolean privateFlag)
	{
		this.private_ = privateFlag;
		return this;
	}


	@Column(name = Columns.USER, onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
	private User user;

	public final User getUser()
	{
		return user;
	}

	public final Logbook setUser(final User user)
	{
		this.user = user;
		return this;
	}


	/**
	 * Required, and cascades, so deleting a Specie row removes its logbooks.
	 */
	@Column(name = Columns.SPECIE, notNull = true, onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
	private Specie specie;

	public final Specie getSpecie()
	{
		return specie;
	}

	public final Logbook setSpecie(final Specie specie)
	{
		this.specie = specie;
		return this;
	}


	@Column(name = Columns.FISHERY)
	private Fishery fishery;

	public final Fishery getFishery()
	{
		return fishery;
	}

	/**
	 * When the fishery has a county, region is overwritten with that county's region. A null
	 * fishery, or one without a county, leaves region unchanged.
	 */
	public final Logbook setFishery(final Fishery fishery)
	{
		this.fishery = fishery;
		if(fishery != null && fishery.getCounty() != null)
		{
			// update the region if the fishery is not null
			region = fishery.getCounty().getRegion();
		}
		return this;
	}


	@Column(name = Columns.FISHERY_TEXT)
	private String fisheryText;

	public final String getFisheryText()
	{
		return fisheryText;
	}

	public final Logbook setFisheryText(final String fisheryText)
	{
		this.fisheryText = fisheryText;
		return this;
	}


	@Column(name = Columns.BASIN)
	private Basin basin;

	public final Basin getBasin()
	{
		return basin;
	}

	public final Logbook setBasin(final Basin basin)
	{
		this.basin = basin;
		return this;
	}


	@Column(name = Columns.REGION, notNull = true)
	private Region region;

	public final Region getRegion()
	{
		return region;
	}

	/**
	 * region is assigned before the check, so the comparison uses the new value.
	 */
	public final Logbook setRegion(final Region region)
	{
		this.region = region;

		// if we have a fishery which has a different region, remove it
		if(fishery != null && fishery.getCounty() != null)
		{
			// If the new region is null, equals returns false and the fishery is dropped. For
			// example, a fishery in region X is dropped when region Y is set and kept when X is
			// set.
			if(!fishery.getCounty().getRegion().equals(region))
			{
				fishery = null;
			}
		}

		return this;
	}


	@Column(name = Columns.METHOD)
	private Method method;

	public final Method getMethod()
	{
		return method;
	}

	public final Logbook setMethod(final Method method)
	{
		this.method = method;
		return this;
	}


	@Column(name = Columns.METHOD_TYPE)
	private String methodtype;

	public final String getMethodtype()
	{
		return methodtype;
	}

	public final Logbook setMethodtype(final String methodtype)
	{
		this.methodtype = methodtype;
		return this;
	}


	@Column(name = Columns.WEATHER)
	private Weather weather;

	public final Weather getWeather()
	{
		return weather;
	}

	public final Logbook setWeather(final Weather weather)
	{
		this.weather = weather;
		return this;
	}


	@Column(name = Columns.POSITION)
	private String position;

	public final String getPosition()
	{
		return position;
	}

	/**
	 * Returns void, unlike the chaining setters above.
	 */
	public final void setPosition(final String position)
	{
		this.position = position;
	}


	@Column(name = Columns.FISHERMAN)
	private String fisherman;

	public final String getFisherman()
	{
		return fisherman;
	}

	public final void setFisherman(final String fisherman)
	{
		this.fisherman = fisherman;
	}


	private Double latitude;

	public final Double getLatitude()
	{
		return latitude;
	}

	public final void setLatitude(final Double latitude)
	{
		this.latitude = latitude;
	}


	private Double longitude;

	public final Double getLongitude()
	{
		return longitude;
	}

	public final void setLongitude(final Double longitude)
	{
		this.longitude = longitude;
	}


	/**
	 * executeSingle returns the first matching row, or null when this logbook has no main picture.
	 */
	public final Media getPicture()
	{
		return new Select().from(Media.class).where(SQL_WHERE_MEDIUM, getId()).executeSingle();
	}

	public final List<Media> getPictures()
	{
		// Main DESC puts the main picture before the others.
		return new Select().from(Media.class).where("Logbook = ?", getId()).orderBy("Main DESC").execute();
	}


	public static final Comparator<Logbook> CMP_DATE = new Comparator<Logbook>()
	{
		@Override
		public int compare(final Logbook lhs, final Logbook rhs)
		{
			// Multiplying by -1 reverses the natural order, so the newest catch sorts first.
			return lhs.getDateCaught().compareTo(rhs.getDateCaught()) * -1;
		}
	};


	/**
	 * PUT and DELETE address the server record by getRemoteId(), so they need a record that POST
	 * has already created. Each call builds a new callback that holds the request handle and
	 * listener.
	 */
	@Override
	public final void sync(final FishFigureApi ffApi, final SyncAction action, final ServerRequestHandle requestHandle, final SyncListener listener)
	{
		switch(action)
		{
			case POST:
				ffApi.postLogbook(this, new SyncPostCallback(requestHandle, ffApi, listener));
				break;
			case PUT:
				ffApi.putLogbook(getRemoteId(), this, new SyncPutCallback(requestHandle, ffApi, listener));
				break;
			case DELETE:
				ffApi.deleteLogbook(getRemoteId(), new SyncDeleteCallback(requestHandle, ffApi, listener));
				break;
			default:
				// Any SyncAction other than these three ends in a RuntimeException.
				throw new RuntimeException("Not handled " + action);
		}
	}


	/**
	 * EXIF DateTime values separate the date parts with colons rather than dashes.
	 */
	private static final String EXIF_DATETIME_FORMAT = "yyyy:MM:dd HH:mm:ss";

	/**
	 * Returns the current time when the file cannot be read, the tag is missing or empty, or the
	 * text does not parse. Only a file path from uri.getPath() is read.
	 */
	public static Date getCaughtDate(final Uri uri)
	{
		Date dateCaught = new Date(); // default value

		ExifInterface exifInterface;

		try
		{
			exifInterface = new ExifInterface(uri.getPath());
		} catch(final IOException e)
		{
			// image file could not be read
			ErrorLogger.logError(e, TAG, null);
			return dateCaught; // date caught is current date
		}

		final String dateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);

		if(!TextUtils.isEmpty(dateTime))
		{
			try
			{
				// Locale.US makes digit parsing independent of the device locale. The device's
				// default time zone is applied, because EXIF DateTime has no offset.
				dateCaught = new SimpleDateFormat(EXIF_DATETIME_FORMAT, Locale.US).parse(dateTime);
			} catch(final ParseException e)
			{
				ErrorLogger.logError(e, TAG, null);
			}
		}

		return dateCaught;
	}


	/**
	 * Public, unlike the Columns classes in the species models.
	 */
	public static final class Columns extends BaseSyncableModel.Columns
	{
		private Columns() { /* not used */ }

		// columns
		public static final String DATE_CAUGHT = "DateCaught";
		public static final String LENGTH = "Length";
		public static final String WEIGHT = "Weight";
		public static final String CATCH_AND_RELEASE = "CatchAndRelease";
		public static final String COMMENTS = "Comments";
		public static final String PRIVATE = "Private";
		public static final String USER = "User";
		public static final String FISHERY = "Fishery";
		public static final String BASIN = "Basin";
		public static final String REGION = "Region";
		public static final String METHOD = "Method";
		public static final String WEATHER = "Weather";
		public static final String POSITION = "Position";
		public static final String FISHERMAN = "Fisherman";
		public static final String SPECIE = "Specie";
		public static final String METHOD_TYPE = "MethodType";
		public static final String FISHERY_TEXT = "FisheryText";
	}


	/**
	 * Handles the POST result. It passes this logbook to ModelUpdateCallback as the model the
	 * response belongs to.
	 */
	final class SyncPostCallback extends ModelUpdateCallback<LogbookResponse, Logbook, BaseServiceActivity>
	{
		private final SyncListener listener;

		public SyncPostCallback(final ServerRequestHandle requestHandle, final FishFigureApi ffApi, final SyncListener listener)
		{
			super(requestHandle, ffApi, Logbook.this);
			this.listener = listener;
		}

		@Override
		public final void onSuccess()
		{
			listener.success();
			// Runs after the listener has been told of success. Only a successful POST posts a
			// LogbookWrapper to the default EventBus, not PUT or DELETE.
			EventBus.getDefault().post(new LogbookWrapper(Logbook.this));
		}

		@Override
		public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse serverErrorResponse)
		{
			listener.failure(ErrorResult.fromError(retrofitError, serverErrorResponse));
		}

		@Override
		public final void retry(final FishFigureApi ffApi)
		{
			// Sends the same POST again and reuses this callback, so the same listener receives
			// the outcome.
			ffApi.postLogbook(Logbook.this, this);
		}
	}


	/**
	 * Handles the PUT result. The LogbookResponse body is ignored and only success or failure is
	 * reported.
	 */
	final class SyncPutCallback extends BaseCallback<LogbookResponse, BaseServiceActivity>
	{
		private final SyncListener listener;

		public SyncPutCallback(final ServerRequestHandle requestHandle, final FishFigureApi ffApi, final SyncListener listener)
		{
			super(requestHandle, ffApi);
			this.listener = listener;
		}

		@Override
		public final void onSuccess(final LogbookResponse logbookResponse, final Response response)
		{
			listener.success();
		}

		@Override
		public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse serverErrorResponse)
		{
			listener.failure(ErrorResult.fromError(retrofitError, serverErrorResponse));
		}

		@Override
		public final void retry(final FishFigureApi ffApi)
		{
			ffApi.putLogbook(Logbook.this.getRemoteId(), Logbook.this, this);
		}
	}


	/**
	 * Handles the DELETE result. It passes this logbook to DeleteCallback, and retry resends the
	 * delete for the same remote id.
	 */
	final class SyncDeleteCallback extends DeleteCallback<Logbook, BaseServiceActivity>
	{
		private final SyncListener listener;

		public SyncDeleteCallback(final ServerRequestHandle requestHandle, final FishFigureApi ffApi, final SyncListener listener)
		{
			super(requestHandle, ffApi, Logbook.this);
			this.listener = listener;
		}

		@Override
		public final void onSuccess()
		{
			listener.success();
		}

		@Override
		public final void onFailure(final RetrofitError retrofitError, final ServerErrorResponse serverErrorResponse)
		{
			listener.failure(ErrorResult.fromError(retrofitError, serverErrorResponse));
		}

		@Override
		public final void retry(final FishFigureApi ffApi)
		{
			ffApi.deleteLogbook(Logbook.this.getRemoteId(), this);
		}
	}
}
