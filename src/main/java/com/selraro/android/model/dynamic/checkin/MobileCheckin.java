/*
 * Holds a check-in response as plain Gson-mapped objects: the check-in itself, the business, the
 * game and the list of redeemed rewards. @SerializedName maps the snake_case JSON keys to fields,
 * and unannotated fields use their own names. Each class implements Parcelable with a
 * writeToParcel and a Parcel constructor that must keep the same field order. MobileCheckin writes
 * a presence byte before each nested object so that a null game or business comes back null. A
 * null reward list comes back as an empty list.
 */
package com.selraro.android.model.dynamic.checkin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class MobileCheckin implements Parcelable {
	
    @SerializedName("checkin_id")
    public String id;

    @SerializedName("business_id")
	public String businessId;

    @SerializedName("business")
    public CheckinBusiness checkinBusiness;

    @SerializedName("game")
    public CheckinGame checkinGame;

	public int points;

    @SerializedName("cta_url")
    public String ctaURL;

    /**
     * Before a parcel round trip this may be null when the JSON had no such key; after one it is
     * never null.
     */
    @SerializedName("redeemed_rewards")
    public ArrayList<CheckinReward> redeemedRewards;

    // Getters
    public String getBusinessId() {return businessId;}
    public CheckinBusiness getCheckinBusiness() {return checkinBusiness;}
    public CheckinGame getCheckinGame() {return checkinGame;}
    public String getCtaURL() {return ctaURL;}
    public String getId() {return id;}
    public int getPoints() {return points;}
    public ArrayList<CheckinReward> getRedeemedRewards() {return redeemedRewards;}

    /**
     * Per-business totals parcelled as id, name, points, checkinPoints, visits, redemptions.
     */
    public static class CheckinBusiness implements Parcelable {
		public String id;
		public String name;
        /**
         * Separate from checkinPoints: this field comes from the JSON key "points" and the other
         * from "checkin_points".
         */
        public int points;

        @SerializedName("checkin_points")
		public int checkinPoints;
		public int visits;
		public int redemptions;

        // Getters
        public int getCheckinPoints() {return checkinPoints;}
        public String getId() {return id;}
        public String getName() {return name;}
        public int getPoints() {return points;}
        public int getRedemptions() {return redemptions;}
        public int getVisits() { return visits;}

        /**
         * No-argument constructor for callers that fill the public fields directly, such as Gson.
         */
        public CheckinBusiness() {}

        // Parcelable logic
        public static final Parcelable.Creator<CheckinBusiness> CREATOR
                = new Parcelable.Creator<CheckinBusiness>() {
            public CheckinBusiness createFromParcel(Parcel in) {
                return new CheckinBusiness(in);
            }

            public CheckinBusiness[] newArray(int size) {
                return new CheckinBusiness[size];
            }
        };

        public int describeContents() {
            return 0;
        }

        /**
         * Must match the read order in the Parcel constructor below; both parcel the four ints in
         * the same sequence.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(name);
            out.writeInt(points);
            out.writeInt(checkinPoints);
            out.writeInt(visits);
            out.writeInt(redemptions);
        }

        public CheckinBusiness(Parcel in) {
            id = in.readString();
            name = in.readString();
            points = in.readInt();
            checkinPoints = in.readInt();
            visits = in.readInt();
            redemptions = in.readInt();
        }
    }

    /**
     * Game details whose two timestamps are parcelled as epoch milliseconds.
     */
    public static class CheckinGame implements Parcelable {

		public String id;

        @SerializedName("business_id")
        public String businessId;

        public String description;
        public int odds;

        @SerializedName("created_at")
        public Date createdAt;

        @SerializedName("updated_at")
        public Date updatedAt;

        @SerializedName("checkins_count")
        public int checkinsCount;

        // Getters
        public String getBusinessId() {return businessId;}
        public int getCheckinsCount() {return  checkinsCount;}
        public Date getCreatedAt() {return createdAt;}
        public String getDescription() {return description;}
        public String getId() {return id;}
        public int getOdds() {return odds;}
        public Date getUpdatedAt() {return updatedAt;}

        // Parcelable logic
        public static final Parcelable.Creator<CheckinGame> CREATOR
                = new Parcelable.Creator<CheckinGame>() {
            public CheckinGame createFromParcel(Parcel in) {
                return new CheckinGame(in);
            }

            public CheckinGame[] newArray(int size) {
                return new CheckinGame[size];
            }
        };

		public CheckinGame() {}

        public int describeContents() {
            return 0;
        }

        /**
         * Odds is written before description, unlike the field declaration order; the Parcel
         * constructor reads in this same order.
         */
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(businessId);
            out.writeInt(odds);
            out.writeString(description);
            // A Date goes into the Parcel as its millisecond value from getTime and comes back
            // through new Date(long) as the same instant.
            out.writeLong(createdAt.getTime());
            out.writeLong(updatedAt.getTime());
            out.writeInt(checkinsCount);
        }

        public CheckinGame(Parcel in) {
            id = in.readString();
            businessId = in.readString();
            odds = in.readInt();
            description = in.readString();
            createdAt = new Date(in.readLong());
            updatedAt = new Date(in.readLong());
            checkinsCount = in.readInt();
        }
    }

    /**
     * Its fields are package-private, so code outside this package uses the getters and setters.
     */
    public static class CheckinReward implements Parcelable {
		String id;
		String description;

        @SerializedName("producer_type")
		String producerType;
		int points;

        // Getters
        public String getDescription() {return description;}
        public String getId() {return id;}
        public int getPoints() {return points;}
        public String getProducerType() {return producerType;}

        public void setDescription(String description) {this.description = description;}
        public void setId(String id) {this.id = id;}
        public void setPoints(int points) {this.points = points;}
        public void setProducerType(String producerType) {this.producerType = producerType;}

        // Parcelable logic
        public static final Parcelable.Creator<CheckinReward> CREATOR
                = new Parcelable.Creator<CheckinReward>() {
            public CheckinReward createFromParcel(Parcel in) {
                return new CheckinReward(in);
            }

            public CheckinReward[] newArray(int size) {
                return new CheckinReward[size];
            }
        };

		public CheckinReward() {}

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel out, int flags) {
            out.writeString(id);
            out.writeString(description);
            out.writeString(producerType);
            out.writeInt(points);
        }

        /**
         * Called only through CREATOR; reads id, description, producerType, then points, as
         * writeToParcel writes them.
         */
        protected CheckinReward(Parcel in) {
            id = in.readString();
            description = in.readString();
            producerType = in.readString();
            points = in.readInt();
        }
    }

    // Parcelable logic
    public static final Parcelable.Creator<MobileCheckin> CREATOR
            = new Parcelable.Creator<MobileCheckin>() {
        public MobileCheckin createFromParcel(Parcel in) {
            return new MobileCheckin(in);
        }

        public MobileCheckin[] newArray(int size) {
            return new MobileCheckin[size];
        }
    };

	public MobileCheckin() {}

    /**
     * No file descriptors are parcelled, so the flag mask is 0.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the contract with the Parcel constructor: four scalars, then a flag and
     * a Parcelable for game, the same for business, then the reward list.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(businessId);
        out.writeInt(points);
        out.writeString(ctaURL);
        // Example: with no game and a business present, this writes byte 0, byte 1 and then the
        // business; the reader sees 0, skips the game and leaves it null.
        out.writeByte((byte) (checkinGame != null ? 1 : 0));
        if (checkinGame != null)
            out.writeParcelable(checkinGame, 0);
        out.writeByte((byte) (checkinBusiness != null ? 1 : 0));
        if (checkinBusiness != null)
            out.writeParcelable(checkinBusiness, 0);
        // A null list is written as a -1 length, and readArrayList returns null for it.
        out.writeList(redeemedRewards);
    }

    public MobileCheckin(Parcel in) {
        id = in.readString();
        businessId = in.readString();
        points = in.readInt();
        ctaURL = in.readString();
        // A byte other than 1 skips the nested read, so the flag and the object must stay paired
        // with the write side.
        if (in.readByte() == 1)
            checkinGame = in.readParcelable(CheckinGame.class.getClassLoader());
        if (in.readByte() == 1)
            checkinBusiness = in.readParcelable(CheckinBusiness.class.getClassLoader());
        // The class loader lets each reward, stored with its class name, be rebuilt through
        // CheckinReward.CREATOR.
        redeemedRewards = in.readArrayList(CheckinReward.class.getClassLoader());
        // Turns the null from a parcelled null list into an empty list, so callers of
        // getRedeemedRewards after unparcelling need no null check.
        if (redeemedRewards == null)
            redeemedRewards = new ArrayList<>();
    }
}
