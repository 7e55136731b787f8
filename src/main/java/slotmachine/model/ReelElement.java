/*
 * Reel symbol base: ANY is a wildcard in matched; otherwise equals decides, which is identity
 * here.
 */
package slotmachine.model;

/**
 * 슬롯머신의 릴의 엘리먼트를 나타내는 오브젝트.
 */
public abstract class ReelElement {
  public final static ReelElement ANY = new ReelElement() { public String toString() { return "－"; } };

  public final boolean matched(ReelElement target) {
    return (this == ANY || target == ANY) ? true : equals(target);
  }
}
