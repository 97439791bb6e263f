/*
 * Holds the inputs of an HMAC-secret extension: a key agreement, an encrypted salt, a salt
 * authentication value, each read from a ByteSequenceSource, and a PIN/UV auth protocol number.
 * writeToParcel writes the three byte values as fields 1 to 3 and the protocol as field 4 inside
 * one object envelope, and CREATOR reads them back. equals and hashCode use the same four values,
 * and toString shows the byte values in base64.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class HmacSecretExtension extends SafeParcelableBase {
    public final static Parcelable.Creator<HmacSecretExtension> CREATOR;
    public final ByteSequenceSource keyAgreement;
    public final ByteSequenceSource saltEnc;
    public final ByteSequenceSource saltAuth;
    public final int pinUvAuthProtocol;

    static {
        // Android looks up this static CREATOR field to rebuild instances from a Parcel.
        CREATOR = new SafeParcelCreator(4);
    }

    public HmacSecretExtension(ByteSequenceSource keyAgreement, ByteSequenceSource saltEnc, ByteSequenceSource saltAuth, int pinUvAuthProtocol) {
        super(0);
        this.keyAgreement = keyAgreement;
        this.saltEnc = saltEnc;
        this.saltAuth = saltAuth;
        this.pinUvAuthProtocol = pinUvAuthProtocol;
    }

    @Override
    public final boolean equals(Object object) {
        if(!(object instanceof HmacSecretExtension)) {
            return false;
        }
        if(!ObjectUtils.areEqual(this.keyAgreement, ((HmacSecretExtension)object).keyAgreement) || !ObjectUtils.areEqual(this.saltEnc, ((HmacSecretExtension)object).saltEnc) || !ObjectUtils.areEqual(this.saltAuth, ((HmacSecretExtension)object).saltAuth) || this.pinUvAuthProtocol != ((HmacSecretExtension)object).pinUvAuthProtocol) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The protocol int is boxed into the array, so Arrays.hashCode combines exactly the four
        // values that equals compares.
        return Arrays.hashCode(new Object[]{this.keyAgreement, this.saltEnc, this.saltAuth, this.pinUvAuthProtocol});
    }

    @Override
    public final String toString() {
        ByteSequenceSource keyAgreementSource = this.keyAgreement;
        byte[] saltAuthBytes = null;
        // A null source passes null to encodeBase64 rather than being omitted from the text.
        String coseKeyAgreement = CommonUtils.encodeBase64((keyAgreementSource == null ? null : keyAgreementSource.toBytes()));
        ByteSequenceSource byteSequenceSource1 = this.saltEnc;
        String saltEnc = CommonUtils.encodeBase64((byteSequenceSource1 == null ? null : byteSequenceSource1.toBytes()));
        ByteSequenceSource byteSequenceSource2 = this.saltAuth;
        if(byteSequenceSource2 != null) {
            saltAuthBytes = byteSequenceSource2.toBytes();
        }
        return StringUtils.appendAndBuild(StringUtils.builderOf("HmacSecretExtension{coseKeyAgreement=", coseKeyAgreement, ", saltEnc=", saltEnc, ", saltAuth=").append(CommonUtils.encodeBase64(saltAuthBytes)).append(", getPinUvAuthProtocol="), this.pinUvAuthProtocol, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns a position that must reach finishObject after all fields are
        // written, so every field write sits between the two calls.
        int position = SpringAnimator.beginObject(parcel, 20293);
        ByteSequenceSource keyAgreement = this.keyAgreement;
        byte[] saltAuthBytes = null;
        SpringAnimator.writeByteArray(parcel, 1, (keyAgreement == null ? null : keyAgreement.toBytes()));
        ByteSequenceSource saltEnc = this.saltEnc;
        SpringAnimator.writeByteArray(parcel, 2, (saltEnc == null ? null : saltEnc.toBytes()));
        ByteSequenceSource saltAuth = this.saltAuth;
        if(saltAuth != null) {
            saltAuthBytes = saltAuth.toBytes();
        }
        SpringAnimator.writeByteArray(parcel, 3, saltAuthBytes);
        // Parcel.writeInt carries no field id, so this header is written first to tag the
        // following int as field 4.
        SpringAnimator.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.pinUvAuthProtocol);
        // Closes the envelope opened by beginObject, using the position it returned.
        SpringAnimator.finishObject(parcel, position);
    }
}
