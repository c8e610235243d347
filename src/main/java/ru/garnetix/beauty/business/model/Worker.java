/*
 * Holds a worker's profile, filled either from a flat JSON format by init or from a nested format
 * by initNew, plus a category-header variant flagged by isCategory. Both parsers turn a zero or
 * missing last work day into the epoch date, derive shortName initials from username and replace
 * several null text fields with empty strings. The gallery is parsed the same way for both
 * formats. Availability depends on the service count and the last work day, and a circular avatar
 * can be built from a larger bitmap. Only part of the state goes through Parcel, in one fixed
 * field order.
 */
package ru.garnetix.beauty.business.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.common.utils.json.JSON;
import ru.garnetix.beauty.business.common.utils.json.JSONArray;
import ru.garnetix.beauty.business.model.image.Image;
import ru.garnetix.beauty.business.model.image.ImageAdapter;
import ru.garnetix.beauty.business.model.image.ImageWorker;
import ru.garnetix.beauty.business.utils.DateUtil;

public class Worker implements Parcelable {
	private String username = "";
	private String post = "";
	private String phone = "";
	private String category = "";
	private String email = "";
	/**
	 * online, isMaster and usePriorityDuration are 1/0 flags, and only the value 1 reads as true
	 * in their getters.
	 */
	private int online = 1;
	private String icon;
	private int iconId;
	private String name = "";
	private String surname = "";
	private String description = "";
	/**
	 * The epoch default lies in the past, so isAvailable returns false until a later last work day
	 * is set.
	 */
	private String lastWorkDay = "1970-01-01";
	private int mintime = 0;
	private boolean isCategory = false;
	private int usePriorityDuration = 1;
	private Access access;
	private int workerID;
	private boolean checked;
	private Image image;
	private ImageWorker imageWorker;
	/**
	 * Set only by setBigBitmap, and null until then.
	 */
	private Bitmap smallBitmap;
	private int isMaster = 1;
	private String shortName = "";
	private Integer orderNumber = 100;
	private int serviceCount;

	private ru.garnetix.beauty.business.data.model.Service service;

	private ArrayList<ImageAdapter> gallery = new ArrayList<>();

	/**
	 * Mirrors writeToParcel field by field. mintime, isCategory, usePriorityDuration, isMaster,
	 * access, service, orderNumber and smallBitmap are not parcelled, so a restored Worker has
	 * their initial values, such as isMaster 1, orderNumber 100 and a null access.
	 */
	protected Worker(Parcel in) {
		workerID = in.readInt();
		category = in.readString();
		phone = in.readString();
		username = in.readString();
		post = in.readString();
		email = in.readString();
		name = in.readString();
		image = (Image) in.readSerializable();
		imageWorker = (ImageWorker) in.readSerializable();
		surname = in.readString();
		online = in.readInt();
		checked = in.readByte() != 0;
		shortName = in.readString();
		lastWorkDay = in.readString();
		gallery = (ArrayList<ImageAdapter>) in.readSerializable();
		description = in.readString();
		serviceCount = in.readInt();
		icon = in.readString();
		iconId = in.readInt();
	}

	/**
	 * Builds a category header row, where only category is set and isCategory is true.
	 */
	public Worker(String category) {
		this.category = category;
		this.isCategory = true;

	}

	public Worker() {
		this.isCategory = false;
	}

	/**
	 * Parsed workers start checked. The id is read here because init does not read it.
	 */
	public Worker(JSON json) {
		isCategory = false;
		workerID = json.getInt("id");
		checked = true;
		init(json);
		this.gallery = parseGallery(json);
	}

	/**
	 * With isView true, initNew skips id, contacts, description, category, access, mintime and
	 * usePriorityDuration, which keep their defaults. The id is still read here.
	 */
	public Worker(JSON json, Boolean isView) {
		isCategory = false;
		workerID = json.getInt("id");
		checked = true;
		initNew(json, isView);
		this.gallery = parseGallery(json);

	}

	public void init(JSON json) {
		category = json.getString("category");
		// A null category falls back to the localized without_category string.
		if (category == null) {
			category = Beauty.getStr(R.string.without_category);
		}
		phone = json.getString("phone");
		username = json.getString("username");
		description = json.getString("description");
		post = json.getString("post");
		email = json.getString("email");
		// "0000-00-00" and an absent key both become the epoch date.
		if (json.contains("timework_date_last")) {
			if (json.getString("timework_date_last").equals("0000-00-00")) {
				lastWorkDay = "1970-01-01";
			} else {
				lastWorkDay = json.getString("timework_date_last");
			}
		} else {
			lastWorkDay = "1970-01-01";
		}
		name = json.getString("name");
		image = new Image(json.getJSONObject("images"));
		surname = json.getString("surname");
		online = json.getInt("online");
		isMaster = json.getInt("is_master");
		usePriorityDuration = json.getInt("use_priority_duration");

		mintime = json.getInt("mintime");

		serviceCount = json.getInt("services_count");

		// setupShortName may rewrite username. makeNotNull covers only email, phone, surname and
		// description, so name, post and username can still be null afterwards.
		setupShortName();
		makeNotNull();
	}

	public void initNew(JSON json, Boolean isView) {

		if (!isView) {
			workerID = json.getInt("id");
			surname = json.getString("surname");
			name = json.getString("name");
			email = json.getString("email");
			phone = json.getString("phone");
			description = json.getString("description");
			usePriorityDuration = json.getInt("use_priority_duration");

			// getString is used only to test that the key holds a non-null value. The value itself
			// is then read as a nested object.
			if (json.getString("category") != null) {
				category = json.getJSONObject("category").getString("value");
			}

			if (json.getString("access") != null) {
				access = new Access(json.getJSONObject("access"));
			}
			mintime = json.getInt("mintime");
		}
		if (json.contains("service"))
			service = new ru.garnetix.beauty.business.data.model.Service(json.getJSONObject("service"));

		// Here is_master arrives as a boolean, unlike the integer read in init, and it is stored
		// as the same 1/0 flag.
		if (json.getBoolean("is_master")) {
			isMaster = 1;
		} else {
			isMaster = 0;
		}

		// In this format the display name comes from fullname.
		username = json.getString("fullname");
		post = json.getString("post");

		if (json.contains("last_workday")) {
			if (json.getString("last_workday").equals("0000-00-00")) {
				lastWorkDay = "1970-01-01";
			} else {
				lastWorkDay = json.getString("last_workday");
			}
		} else {
			lastWorkDay = "1970-01-01";
		}
		// The icon string is kept both as an ImageWorker, which getImage returns when no Image was
		// parsed, and as the raw icon value.
		imageWorker = new ImageWorker(json.getString("icon"));

		if (json.getJSONObject("online_record").getBoolean("enabled")) {
			online = 1;
		} else {
			online = 0;
		}

		serviceCount = json.getInt("active_services");
		this.icon = json.getString("icon");
		this.iconId = json.getInt("icon_id");
		setupShortName();
		makeNotNull();
	}

	private void makeNotNull() {
		if (email == null) {
			email = "";
		}
		if (phone == null) {
			phone = "";
		}
		if (surname == null) {
			surname = "";
		}
		if (description == null) {
			description = "";
		}
	}

	/**
	 * Normalises username in place by collapsing runs of whitespace and trimming. It then takes
	 * the uppercased first letter of at most the first two words. Example: "  ab   cd ef" becomes
	 * username "ab cd ef" and shortName "AC", and a single word "xy" gives "X".
	 */
	private void setupShortName() {
		shortName = "";
		if (this.username == null) {
			return;
		}
		if (this.username.length() == 0) {
			return;
		}

		this.username = this.username.replaceAll("\\s+", " ");
		this.username = this.username.trim();
		if (this.username.length() == 0) return;

		String[] split = this.username.split(" ");

		// Caps the word count at two: three or more words give 2, otherwise the actual count is
		// used.
		int length = split.length > 2 ? 2 : 0;
		length = split.length <= 2 ? split.length : length;

		if (length == 0) return;

		for (int i = 0; i < length; i++) {
			shortName += String.valueOf(split[i].toUpperCase(Locale.getDefault()).charAt(0));
		}
	}

	/**
	 * Both conditions must hold: at least one service, and a last work day later than the current
	 * moment.
	 */
	public boolean isAvailable() {
		long millis = DateUtil.getMillis(lastWorkDay);
		return (serviceCount != 0) && (millis > System.currentTimeMillis());
	}

	/**
	 * Each gallery element becomes an Image. A missing array gives an empty, non-null list.
	 */
	private ArrayList<ImageAdapter> parseGallery(JSON json) {
		ArrayList<ImageAdapter> list = new ArrayList<>();

		JSONArray gallery = json.getArray("gallery");

		// no gallery in the response
		if (gallery == null) {
			return list;
		}

		for (int i = 0; i < gallery.size(); i++) {
			list.add(new Image(gallery.getJSONObject(i)));
		}
		return list;
	}

	public boolean isCategory() {
		return isCategory;
	}

	public int getID() {
		return workerID;
	}

	public void setWorkerID(int workerID) {
		this.workerID = workerID;
	}

	public String getUsername() {
		return username;
	}

	public boolean isOnline() {
		return online == 1;
	}

	public boolean isMaster() {
		return isMaster == 1;
	}

	public void setIsMaster(int isMaster) {
		this.isMaster = isMaster;
	}

	public void setUsePriorityDuration(int usePriorityDuration) {
		this.usePriorityDuration = usePriorityDuration;
	}

	public boolean isUsePriorityDuration() {
		return usePriorityDuration == 1;
	}

	public int getMintime() {
		return mintime;
	}

	public void setMintime(int mintime) {
		this.mintime = mintime;
	}

	public String getShortName() {
		return this.shortName;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	/**
	 * Fills an empty name with the first word of username and stores it, so later calls return
	 * that value even if username changes.
	 */
	public String getName() {
		if (name.equals("")) {
			name = username.split(" ")[0];
		}
		return name;
	}

	public ArrayList<ImageAdapter> getGallery() {
		return gallery;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getSurname() {
		if (surname == null) {
			return "";
		}
		return surname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public String getCategory() {
		return category;
	}

	public int getServiceCount() {
		return serviceCount;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * Prefers the Image from init. Objects built by initNew have only imageWorker, which is
	 * returned instead, or null if neither was set.
	 */
	public ImageAdapter getImage() {
		if (image != null) {
			return image;
		}
		return imageWorker;
	}

	public String getLastWorkDay() {
		return lastWorkDay;
	}

	public Access getAccess() {
		return access;
	}

	public ru.garnetix.beauty.business.data.model.Service getService() {
		return service;
	}

	public String getIcon() {
		return icon;
	}

	public int getIconId() {
		return iconId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Must match the Worker(Parcel) constructor order exactly. image, imageWorker and gallery go
	 * through Java serialization rather than Parcelable.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(workerID);
		dest.writeString(category);
		dest.writeString(phone);
		dest.writeString(username);
		dest.writeString(post);
		dest.writeString(email);
		dest.writeString(name);
		dest.writeSerializable(image);
		dest.writeSerializable(imageWorker);
		dest.writeString(surname);
		dest.writeInt(online);
		dest.writeByte((byte) (checked ? 1 : 0));
		dest.writeString(shortName);
		dest.writeString(lastWorkDay);
		dest.writeSerializable(gallery);
		dest.writeString(description);
		dest.writeInt(serviceCount);
		dest.writeString(icon);
		dest.writeInt(iconId);
	}

	public static final Creator<Worker> CREATOR = new Creator<Worker>() {
		@Override
		public Worker createFromParcel(Parcel in) {
			return new Worker(in);
		}

		@Override
		public Worker[] newArray(int size) {
			return new Worker[size];
		}
	};

	@Override
	public String toString() {
		return username;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The size is 48dp scaled by 0.7 and converted to pixels with the screen density. At density
	 * 2.0 this gives (int)(2.0 * 48 * 0.7) = 67 px.
	 */
	public void setBigBitmap(Bitmap bitmap) {
		int dp = 48;
		int coofc = (int) (Beauty.getDensity() * dp * 0.7f);

		createSmall(coofc, bitmap);
	}

	/**
	 * Scales the input to a square and paints an opaque circle on a transparent canvas. It then
	 * draws the bitmap with SRC_IN, so only pixels inside the circle remain. For 67 px, the centre
	 * is (33, 33) and the radius is 33. The circle must be drawn before SRC_IN is set, because
	 * that mode keeps source pixels only where the destination already has some.
	 */
	private void createSmall(int sizeDp, Bitmap bitmap) {
		bitmap = Bitmap.createScaledBitmap(bitmap, sizeDp, sizeDp, true);

		Bitmap output = Bitmap.createBitmap(sizeDp, sizeDp, Bitmap.Config.ARGB_8888);

		int width = output.getWidth();
		int height = output.getHeight() / 2;
		width /= 2;
		int radius = Math.min(height, width);

		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setAntiAlias(true);

		final Canvas canvas = new Canvas(output);
		canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(width, height, radius, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);

		smallBitmap = output;
	}

	public Integer getOrderNumber() {
		return this.orderNumber;
	}

	public void setOrderNumber(Integer number) {
		this.orderNumber = number;
	}

	public Bitmap getSmallBitmap() {
		return this.smallBitmap;
	}

	/**
	 * Appends without checking for duplicates.
	 */
	public void addGallery(ArrayList<? extends ImageAdapter> list) {
		this.gallery.addAll(list);
	}

	/**
	 * Stores null as an empty string, in line with makeNotNull.
	 */
	public void setSurname(String surname) {
		if (surname != null) {
			this.surname = surname;
		} else {
			this.surname = "";
		}
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setServiceCount(int count) {
		this.serviceCount = count;
	}

	/**
	 * Access data from the nested "access" object read by initNew. id and role are read only when
	 * enabled is 1; otherwise id stays 0 and role stays null.
	 */
	public static class Access implements Parcelable {

		private int enabled;
		private int id;
		private String role;

		public Access(JSON json) {

			this.enabled = json.getInt("enabled");

			if (enabled == 1) {
				this.id = json.getInt("id");
				this.role = json.getString("role");
			}

		}

		/**
		 * Reads in the order writeToParcel writes: enabled, id, role.
		 */
		protected Access(Parcel in) {
			enabled = in.readInt();
			id = in.readInt();
			role = in.readString();
		}

		public int getId() {
			return id;
		}

		public int getEnabled() {
			return enabled;
		}

		public String getRole() {
			return role;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(enabled);
			dest.writeInt(id);
			dest.writeString(role);
		}

		public static final Creator<Access> CREATOR = new Creator<Access>() {
			@Override
			public Access createFromParcel(Parcel in) {
				return new Access(in);
			}

			@Override
			public Access[] newArray(int size) {
				return new Access[size];
			}
		};
	}

	public void setLastWorkdate(String date) {
		this.lastWorkDay = date;
	}
}
