/*
 * Recreates parcelled objects for many types from one class, with the kind number picking the
 * type. createFromParcel either hands the Parcel to a constructor or fills fields one read at a
 * time, while newArray returns an empty typed array for the same kind. Parcel reads are
 * sequential, so each branch's read order has to match the order its type writes its fields, and
 * both methods must map each kind to the same class.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.solvirel.api.models.Document;
import com.solvirel.api.models.PaymentPlan;

import java.util.ArrayList;
import java.util.Locale;

public final class ParcelCreatorFactory implements Parcelable.Creator {
    /**
     * Fixed for the creator's lifetime: 0 to 28 select named branches, and every other value,
     * negative ones included, falls to the ParcelSection branch in both methods.
     */
    public final int kind;

    public ParcelCreatorFactory(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                TextCardContent textCardContent = new TextCardContent();
                textCardContent.description = parcel.readString();
                // The strings are read as description, footer, header and title; footer and header
                // go through static setters rather than direct field writes.
                TextCardContent.setFooter(textCardContent, parcel.readString());
                TextCardContent.setHeader(textCardContent, parcel.readString());
                textCardContent.title = parcel.readString();
                return textCardContent;
            case 1:
                TitleHolder titleHolder = new TitleHolder();
                titleHolder.title = parcel.readString();
                return titleHolder;
            case 2:
                return new ParcelableItem(parcel);
            case 3:
                // Calling getClass throws NullPointerException up front when the parcel is null.
                parcel.getClass();
                int readInt = parcel.readInt();
                // The second int is a presence flag: 0 yields a null Intent without reading one,
                // and any other value reads an Intent next. For the ints 7 and 0, this returns
                // IntentHolder(7, null).
                Intent createFromParcel = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new IntentHolder(readInt, createFromParcel);
            case 4:
                return new ParcelRecord(parcel);
            case 5:
                return new ParcelEntry(parcel);
            case 6:
                PaymentPlanInfo paymentPlanInfo = new PaymentPlanInfo();
                paymentPlanInfo.id = parcel.readString();
                paymentPlanInfo.title = parcel.readString();
                paymentPlanInfo.subtitle = parcel.readString();
                // The plan array and the single chosen plan both use PaymentPlan's creator or
                // class loader, and they sit between the subtitle and the description in the
                // stream.
                paymentPlanInfo.paymentPlans = parcel.createTypedArray(PaymentPlan.CREATOR);
                paymentPlanInfo.paymentPlan = (PaymentPlan) parcel.readParcelable(PaymentPlan.class.getClassLoader());
                paymentPlanInfo.description = parcel.readString();
                paymentPlanInfo.index = parcel.readInt();
                return paymentPlanInfo;
            case 7:
                return new SavedParcelState(parcel);
            case 8:
                return new androidx.fragment.app.b(parcel);
            case 9:
                return new ParcelPayload(parcel);
            case 10:
                BadgeState badgeState = new BadgeState(0);
                // defaults, overwritten by the values read from the parcel below
                badgeState.alpha = 255;
                badgeState.count = -2;
                badgeState.maxLength = -2;
                badgeState.maxCount = -2;
                badgeState.visible = Boolean.TRUE;
                // stateId comes first as a plain int, and the 30 reads from here to
                // labelColorOverride must follow the writer's order exactly.
                badgeState.stateId = parcel.readInt();
                // readSerializable can return null, so any of these boxed fields, visible
                // included, may end up null after reading.
                badgeState.primaryColor = (Integer) parcel.readSerializable();
                badgeState.secondaryColor = (Integer) parcel.readSerializable();
                badgeState.primaryStyle = (Integer) parcel.readSerializable();
                badgeState.secondaryStyle = (Integer) parcel.readSerializable();
                badgeState.outlineColor = (Integer) parcel.readSerializable();
                badgeState.outlineWidth = (Integer) parcel.readSerializable();
                badgeState.cornerSize = (Integer) parcel.readSerializable();
                badgeState.alpha = parcel.readInt();
                badgeState.label = parcel.readString();
                badgeState.count = parcel.readInt();
                badgeState.maxLength = parcel.readInt();
                badgeState.maxCount = parcel.readInt();
                badgeState.description = parcel.readString();
                badgeState.labelDescription = parcel.readString();
                badgeState.descriptionResId = parcel.readInt();
                badgeState.gravity = (Integer) parcel.readSerializable();
                badgeState.width = (Integer) parcel.readSerializable();
                badgeState.height = (Integer) parcel.readSerializable();
                badgeState.offsetX = (Integer) parcel.readSerializable();
                badgeState.offsetY = (Integer) parcel.readSerializable();
                badgeState.labelOffsetX = (Integer) parcel.readSerializable();
                badgeState.labelOffsetY = (Integer) parcel.readSerializable();
                badgeState.largeTextOffsetY = (Integer) parcel.readSerializable();
                badgeState.extraOffsetX = (Integer) parcel.readSerializable();
                badgeState.extraOffsetY = (Integer) parcel.readSerializable();
                badgeState.visible = (Boolean) parcel.readSerializable();
                badgeState.locale = (Locale) parcel.readSerializable();
                badgeState.autoAdjust = (Boolean) parcel.readSerializable();
                badgeState.labelColorOverride = (Integer) parcel.readSerializable();
                return badgeState;
            case 11:
                FloatListState floatListState = new FloatListState(parcel);
                floatListState.lowerValue = parcel.readFloat();
                floatListState.upperValue = parcel.readFloat();
                // A fresh list is needed because readList appends into the list it is given.
                floatListState.values = new ArrayList();
                parcel.readList(floatListState.values, Float.class.getClassLoader());
                floatListState.stepValue = parcel.readFloat();
                // The flag is stored as a boolean array and only element 0 is used; an empty array
                // throws ArrayIndexOutOfBoundsException.
                floatListState.focused = parcel.createBooleanArray()[0];
                return floatListState;
            case 12:
                return new ParcelSnapshot(parcel);
            case 13:
                ParcelableReference parcelableReference = (ParcelableReference) parcel.readParcelable(ParcelableReference.class.getClassLoader());
                ParcelableReference parcelableReference2 = (ParcelableReference) parcel.readParcelable(ParcelableReference.class.getClassLoader());
                ParcelableReference parcelableReference3 = (ParcelableReference) parcel.readParcelable(ParcelableReference.class.getClassLoader());
                LongHolder longHolder = (LongHolder) parcel.readParcelable(LongHolder.class.getClassLoader());
                int readInt2 = parcel.readInt();
                // The constructor order differs from the read order: the third reference read is
                // passed fourth and the LongHolder third, so reordering either side breaks the
                // mapping.
                return new ReferenceBundle(parcelableReference, parcelableReference2, longHolder, parcelableReference3, readInt2);
            case 14:
                return new ParcelData(parcel);
            case 15:
                return new ParcelValue(parcel);
            case 16:
                IntHolder intHolder = new IntHolder(parcel);
                // value is read only after the IntHolder constructor has consumed its own part of
                // the parcel.
                intHolder.value = parcel.readInt();
                return intHolder;
            case 17:
                return new ContentTypeState(parcel);
            case 18:
                return new ParcelDescriptor(parcel);
            case 19:
                return new CustomTabsConfig(parcel);
            case 20:
                // Kinds 20 and 21 each wrap a single primitive that is read straight into the
                // constructor.
                return new LongHolder(parcel.readLong());
            case 21:
                return new IntValueHolder(parcel.readInt());
            case 22:
                parcel.getClass();
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                // A flag int guards the enum: 0 leaves the type null and reads no name, and
                // otherwise the next string is the constant's name. valueOf throws
                // IllegalArgumentException on an unknown name.
                TextRecordType valueOf = parcel.readInt() != 0 ? TextRecordType.valueOf(parcel.readString()) : null;
                String readString5 = parcel.readString();
                String readString6 = parcel.readString();
                return new TextRecord(readString, readString2, readString3, readString4, valueOf, readString5, readString6);
            case 23:
                parcel.getClass();
                int readInt3 = parcel.readInt();
                int readInt4 = parcel.readInt();
                // The boolean is stored as an int, and any nonzero value means true.
                boolean z2 = parcel.readInt() != 0;
                return new PairedIntState(readInt3, readInt4, z2);
            case 24:
                return new Document(parcel, 0);
            case 25:
                return new ParcelItemState(parcel);
            case 26:
                // The enum is parcelled by name; an unknown name throws IllegalArgumentException,
                // and a null string throws NullPointerException.
                return ShelfType.valueOf(parcel.readString());
            case 27:
                return new ParcelContent(parcel, 0);
            case 28:
                return new ParcelModel(parcel);
            default:
                // Reached for kind 29 and for any value outside 0 to 28.
                return new ParcelSection(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of the requested length with every slot null, typed to the class
        // createFromParcel builds for this kind; a negative length throws
        // NegativeArraySizeException.
        switch (this.kind) {
            case 0:
                return new TextCardContent[i];
            case 1:
                return new TitleHolder[i];
            case 2:
                return new ParcelableItem[i];
            case 3:
                return new IntentHolder[i];
            case 4:
                return new ParcelRecord[i];
            case 5:
                return new ParcelEntry[i];
            case 6:
                return new PaymentPlanInfo[i];
            case 7:
                return new SavedParcelState[i];
            case 8:
                return new androidx.fragment.app.b[i];
            case 9:
                return new ParcelPayload[i];
            case 10:
                return new BadgeState[i];
            case 11:
                return new FloatListState[i];
            case 12:
                return new ParcelSnapshot[i];
            case 13:
                return new ReferenceBundle[i];
            case 14:
                return new ParcelData[i];
            case 15:
                return new ParcelValue[i];
            case 16:
                return new IntHolder[i];
            case 17:
                return new ContentTypeState[i];
            case 18:
                return new ParcelDescriptor[i];
            case 19:
                return new CustomTabsConfig[i];
            case 20:
                return new LongHolder[i];
            case 21:
                return new IntValueHolder[i];
            case 22:
                return new TextRecord[i];
            case 23:
                return new PairedIntState[i];
            case 24:
                return new Document[i];
            case 25:
                return new ParcelItemState[i];
            case 26:
                return new ShelfType[i];
            case 27:
                return new ParcelContent[i];
            case 28:
                return new ParcelModel[i];
            default:
                return new ParcelSection[i];
        }
    }
}
