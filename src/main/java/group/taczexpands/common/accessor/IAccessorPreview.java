/*
 * Preview settings: a visibility flag, a scale, a position array, a name and a label.
 */
package group.taczexpands.common.accessor;

public interface IAccessorPreview {

    boolean isPreviewVisible();
    float getPreviewScale();
    float[] getPreviewPosition();
    String getPreviewName();
    String getPreviewLabel();

}
