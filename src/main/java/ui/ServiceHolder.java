/*
 * A final field holds one MomentViewHolder reference, which the constructor sets once.
 */
package ui;

import moment.MomentViewHolder;

public final class ServiceHolder {
  public final MomentViewHolder service;

  public ServiceHolder(MomentViewHolder service) {
    this.service = service;
  }
}
