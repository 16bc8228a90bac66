// Stand-in for the media player engine's callback bound to its owning component (host: player engine).
package renderer;

public final class OwnerCallback {
  public Object owner;
  /** How often dispatch() was called. */
  public int dispatchCount;

  public OwnerCallback(Object owner) {
    this.owner = owner;
  }

  public void dispatch() {
    dispatchCount++;
  }
}
