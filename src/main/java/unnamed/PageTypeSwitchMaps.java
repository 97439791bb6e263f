/*
 * Holds switch lookup tables that map PageType and LoadState ordinals to case numbers; both tables
 * are filled once at class load.
 */
package unnamed;

public abstract class PageTypeSwitchMaps {
    public static final int[] $SwitchMap$unnamed$PageType;
    public static final int[] $SwitchMap$unnamed$LoadState;

    static {
        // Sized by the enum's value count; any ordinal not written stays 0, which matches no case.
        int[] iArr = new int[PageType.values().length];
        try {
            PageType audioPlayer = PageType.audio_player;
            // Ordinals 33, 32 and 34 map to cases 1, 2 and 3. Each write is guarded, so a missing
            // constant only leaves its slot at 0.
            iArr[33] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PageType audioPlayer = PageType.audio_player;
            iArr[32] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PageType audioPlayer = PageType.audio_player;
            iArr[34] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$PageType = iArr;
        int[] iArr2 = new int[LoadState.values().length];
        try {
            LoadStateCompanion companion = LoadState.Companion;
            // Only ordinal 2 of LoadState is mapped, to case 1.
            iArr2[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$LoadState = iArr2;
    }
}
