/*
 * Callback that hands a ProfileDetailsResponse to its implementer through the single method
 * Result.
 */
package com.service.supermitra.ui.profile;

import com.service.supermitra.ui.profile.model.ProfileDetailsResponse;

public interface IProfileDetailsResult {
    void Result(ProfileDetailsResponse result);
}
