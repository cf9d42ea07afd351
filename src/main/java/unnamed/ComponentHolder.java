package unnamed;

/**
 * A component that AppUtils.newInstance creates by reflection.
 */
public interface ComponentHolder {
}
