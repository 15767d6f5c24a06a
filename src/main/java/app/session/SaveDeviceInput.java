/*
 * Immutable payload for the saveDevice call. It holds a non-null id and device and compares by
 * value on those two fields only.
 */
package app.session;

import checks.Preconditions;

public final class SaveDeviceInput {
   public final String device;
   public final String id;

   public SaveDeviceInput(String id, String device) {
      Preconditions.checkNotNull("id", id);
      Preconditions.checkNotNull("device", device);
      this.id = id;
      this.device = device;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof SaveDeviceInput)) {
            return false;
         } else {
            SaveDeviceInput input = (SaveDeviceInput)other;
            if (!Preconditions.areEqual(this.id, input.id) || !Preconditions.areEqual(this.device, input.device)) {
               return false;
            }
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Folds id and then device with multiplier 31 plus fixed constants. Equal id and device
      // therefore always give equal hashes, which matches equals.
      return (this.device.hashCode() + ((this.id.hashCode() * 31 - 143408561) * 31)) * 31 + 1532822514;
   }

   @Override
   public final String toString() {
      // platform and appVersion appear only in this text and play no part in equals or hashCode.
      return "SaveDeviceInput(id="
         + this.id
         + ", platform=ANDROID, device="
         + this.device
         + ", appVersion=4.5.10)";
   }
}
