/*
 * Checks that Plot builds a scene of three axes, three turned labels and a two-sided band under
 * one mouse-driven transform group, and that real mouse drags move that group.
 * sceneHangsUnderOneMouseGroup inspects a fresh, unshown Plot. The other tests share one static
 * Plot that show() places in a visible Frame before any test runs. The drag tests all change the
 * same group's transform in turn, so each one compares only against the transform read at its own
 * start.
 */
package galdelio;

import static org.junit.Assert.*;

import com.sun.j3d.utils.behaviors.mouse.MouseBehavior;
import com.sun.j3d.utils.behaviors.mouse.MouseRotate;
import com.sun.j3d.utils.behaviors.mouse.MouseTranslate;
import com.sun.j3d.utils.behaviors.mouse.MouseZoom;
import com.sun.j3d.utils.geometry.Text2D;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.LineArray;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlotTest {

	// The plot shown in a Frame as main() shows it; the mouse group is taken before the root goes live.
	static Plot plot=new Plot();
	static TransformGroup mouse=(TransformGroup)plot.getBG().getChild(0);
	/**
	 * Shared by every drag; created only after the frame is visible.
	 */
	static Robot robot;

	@BeforeClass
	public static void show() throws Exception
	{
		Frame frame=new Frame();
		frame.add(plot);
		// Called in applet order; initPutsTheLiveRootOnACanvas checks the result, a Canvas3D as
		// first component and a live root.
		plot.init();
		plot.start();
		frame.setSize(600,600);
		frame.setVisible(true);
		robot=new Robot();
		// Inserts 20 ms between robot events so each move of a drag arrives as a separate event.
		robot.setAutoDelay(20);
		robot.waitForIdle();
	}

	@Test
	public void sceneHangsUnderOneMouseGroup()
	{
		// A new Plot is never live, so its children can be read freely, and drags on the shared
		// plot cannot affect it.
		BranchGroup root=new Plot().getBG();
		TransformGroup group=(TransformGroup)root.getChild(0);
		assertTrue(group.getCapability(TransformGroup.ALLOW_TRANSFORM_READ));
		assertTrue(group.getCapability(TransformGroup.ALLOW_TRANSFORM_WRITE));
		for(int i=0;i<3;i++){
			LineArray axis=(LineArray)((Shape3D)group.getChild(i)).getGeometry();
			Point3d end=new Point3d(),expected=new Point3d();
			double[] e=new double[3];
			for(int k=0;k<2;k++){
				// e is new for each axis, so only component i is non-zero: for i=1, k=0 expects
				// (0,-0.8,0) and k=1 expects (0,0.8,0).
				e[i]=k==0?-0.8:0.8;
				expected.set(e);
				axis.getCoordinate(k,end);
				assertTrue(end.epsilonEquals(expected,1e-6));
			}
		}
		String labels="";
		for(int i=3;i<6;i++){
			Node n=group.getChild(i);
			Transform3D turn=new Transform3D();
			// An unwrapped Text2D keeps the identity turn, so its text must already run along the
			// axis it names.
			if(n instanceof TransformGroup){
				((TransformGroup)n).getTransform(turn);
				n=((TransformGroup)n).getChild(0);
			}
			String label=((Text2D)n).getString();
			labels+=label;
			// The text reads along +x before its turn; after it, along the axis it names.
			Vector3d reads=new Vector3d(1,0,0);
			turn.transform(reads);
			double[] d=new double[3];
			reads.get(d);
			// The label's first letter picks the component: for "z-axis", indexOf gives 2, so the
			// turned direction must have |z| equal to 1.
			assertEquals(label,1,Math.abs(d["xyz".indexOf(label.charAt(0))]),1e-6);
		}
		assertEquals("x-axisz-axisy-axis",labels);
		Shape3D band=(Shape3D)group.getChild(6);
		TriangleStripArray strip=(TriangleStripArray)band.getGeometry();
		int[] counts=new int[1];
		strip.getStripVertexCounts(counts);
		assertEquals(1,strip.getNumStrips());
		// Six vertices in one strip make four triangles.
		assertEquals(6,counts[0]);
		// With no culling, the band stays visible from either side as the scene is rotated.
		assertEquals(PolygonAttributes.CULL_NONE,band.getAppearance().getPolygonAttributes().getCullFace());
		Class<?>[] kinds={MouseTranslate.class,MouseZoom.class,MouseRotate.class};
		for(int i=0;i<3;i++){
			assertSame(kinds[i],root.getChild(i+1).getClass());
			assertSame(group,((MouseBehavior)root.getChild(i+1)).getTransformGroup());
		}
	}

	@Test
	public void initPutsTheLiveRootOnACanvas()
	{
		assertTrue(plot.getComponent(0) instanceof Canvas3D);
		assertTrue(plot.getBG().isLive());
	}

	// Drags on the canvas with the button, then waits until Java 3D has changed the group's transform and it settles.
	static Transform3D[] drag(int button,int dx,int dy) throws Exception
	{
		Transform3D before=new Transform3D(),last=new Transform3D();
		mouse.getTransform(before);
		Transform3D after=new Transform3D(before);
		Point p=plot.getComponent(0).getLocationOnScreen();
		// A busy Java 3D may miss a drag (its behaviours act on the newest event of a frame alone), so it is tried again.
		for(int k=0;k<5&&after.equals(before);k++){
			robot.mouseMove(p.x+300,p.y+300);
			robot.mousePress(button);
			// Five steps of (dx,dy): with dx=4 the pointer passes 304, 308, … 320, a 20-pixel
			// drag.
			for(int i=1;i<=5;i++) robot.mouseMove(p.x+300+i*dx,p.y+300+i*dy);
			robot.mouseRelease(button);
			// Polls every 100 ms, at most 20 times, and stops once the transform differs from
			// before and matches the previous poll.
			for(int i=0;i<20&&(after.equals(before)||!after.equals(last));i++){
				last.set(after);
				Thread.sleep(100);
				mouse.getTransform(after);
			}
		}
		// If no try changes the transform, after equals before and the caller's assertions fail.
		return new Transform3D[]{before,after};
	}

	static Vector3d[] translations(Transform3D[] t)
	{
		Vector3d[] v={new Vector3d(),new Vector3d()};
		t[0].get(v[0]);
		t[1].get(v[1]);
		return v;
	}

	@Test
	public void leftDragTurns() throws Exception
	{
		// Only the rotation parts are compared, so any translation left by other tests does not
		// matter.
		Transform3D[] t=drag(InputEvent.BUTTON1_DOWN_MASK,4,0);
		Matrix3d before=new Matrix3d(),after=new Matrix3d();
		t[0].get(before);
		t[1].get(after);
		assertFalse(before.epsilonEquals(after,1e-6));
	}

	@Test
	public void rightDragMovesInXAndY() throws Exception
	{
		Vector3d[] v=translations(drag(InputEvent.BUTTON3_DOWN_MASK,2,2));
		assertNotEquals(v[0].x,v[1].x,1e-6);
		assertNotEquals(v[0].y,v[1].y,1e-6);
		// A diagonal translate drag changes x and y but must leave z unchanged.
		assertEquals(v[0].z,v[1].z,1e-6);
	}

	@Test
	public void middleDragZooms() throws Exception
	{
		Vector3d[] v=translations(drag(InputEvent.BUTTON2_DOWN_MASK,0,2));
		assertEquals(v[0].x,v[1].x,1e-6);
		assertEquals(v[0].y,v[1].y,1e-6);
		// A vertical drag with the middle button only zooms, so only z may change.
		assertNotEquals(v[0].z,v[1].z,1e-6);
	}
}
