/*
 * Pairs a piece of checked text with the block-check response for it, as built in RecordCallback
 * and published on AccountViewModel.blockCheckEvent; equality and hashing cover both fields and
 * treat null as an ordinary value.
 */
package app.profile;

import com.norrivio.joyisland.net_work.response.QueryBlockCheckResponse;

import kotlin.jvm.internal.Intrinsics;

public final class BlockCheckResult {
    public String text;
    public QueryBlockCheckResponse response;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BlockCheckResult)) {
            return false;
        }
        BlockCheckResult blockCheckResult = (BlockCheckResult) other;

        if (!Intrinsics.areEqual(text, blockCheckResult.text)) {
            return false;
        }

        return Intrinsics.areEqual(response, blockCheckResult.response);
    }

    @Override
    public final int hashCode() {
        String text_hash_code_src = text;
        int text_hash_code = text_hash_code_src == null ? 0 : text_hash_code_src.hashCode();
        // Standard 31-multiplier combination with null counted as 0, so an instance with both
        // fields null hashes to 0; both fields are public and mutable, so the hash changes
        // whenever either is reassigned.
        int result = text_hash_code * 31;
        QueryBlockCheckResponse responseValue = response;
        return result + (responseValue != null ? responseValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BlockResponse(text=" + text + ", response=" + response + ")";
    }
}
