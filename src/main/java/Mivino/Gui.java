/*
 * Swing window for playing a book, with an image label that can be hidden, a scrolling text area
 * for output and a one-line command field, plus menus to open, reload, pack, save and load. Each
 * typed command is parsed into a Commande and passed to the loaded book, which then runs its
 * command block, its management block and, when flagged, its display block. Typed commands are
 * kept in a history list that feeds arrow-key recall and also forms the save file; chargePartie
 * replays that file after restoring the random seed. Colours, font, size and mode set through the
 * def methods take effect at the next efface, and RAZGui puts back the defaults.
 */
package Mivino;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * The window listens to its own command field, menu items, text area and image label, so each
 * handler tells events apart by their source.
 */
class Gui extends JFrame implements ActionListener, MouseListener, KeyListener{
    private JTextField entree;
    private JTextArea sortie;
    private JScrollPane scroll;
    private JLabel graphique;
    /**
     * The book file last opened, or the help file; save and pack file names are built from its
     * path.
     */
    private File fichier;
    private JMenuItem itemOuvrir, itemRecharger, itemPack, itemQuitter, itemSauver, itemCharger, itemAPropos, itemAide;
    /**
     * Holds the commands typed since the last reset, after an empty first entry; historiquePos is
     * the index that arrow-key recall shows.
     */
    private ArrayList<String> historique;
    private int historiquePos;
    private Color couleur, couleurFond;
    private int taille, numeroFonte;
    private Font fonte[];
    private int mode; // 1 : sans graphique, 2 : avec graphique
    /**
     * File("") becomes the working directory when made absolute; it is the chooser's first folder
     * and the place where documentation.livrant is looked for.
     */
    private File cheminEXE;

    Gui()
    {
        super("Livrant "+Livrant.version);
        setSize(740,680);
        setResizable(false);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setLayout(new FlowLayout(FlowLayout.CENTER));

        graphique = new JLabel();
        graphique.setPreferredSize(new Dimension(720,320));
        graphique.setVisible(false);
        graphique.setHorizontalAlignment(SwingConstants.CENTER);
        graphique.setFocusable(false);
        graphique.addMouseListener(this);
        add(graphique);

        sortie = new JTextArea();
        sortie.setBackground(Color.BLACK);
        sortie.setForeground(Color.WHITE);
        sortie.setWrapStyleWord(true);
        sortie.setLineWrap(true);
        sortie.setEditable(false);
        sortie.addMouseListener(this);

        cheminEXE = new File("");

        /* chargement des fontes */
        fonte = new Font[14];
        fonte[0] = new Font("monospaced", Font.PLAIN, 13);
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        // Slots 1 to 13 load Livrant2/FonteN.TTF from the class path at 13 points; a missing or
        // unreadable file leaves the slot holding the monospaced font from slot 0.
        for (int indice=1; indice<fonte.length; indice++)
        {
            fonte[indice] = fonte[0]; // à défaut du fichier, la fonte à chasse fixe
            URL url = cl.getResource("Livrant2/Fonte"+indice+".TTF");
            try
            {
                if (url != null)
                {
                    InputStream flux = url.openStream();
                    fonte[indice] = Font.createFont(Font.TRUETYPE_FONT, flux).deriveFont(13f);
                    flux.close();
                }
            }
            catch (Exception e){}
        }
        sortie.setFont(fonte[0]);
        scroll = new JScrollPane(sortie,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scroll.setPreferredSize(new Dimension(720,580));
        add(scroll);

        entree = new JTextField();
        entree.setPreferredSize(new Dimension(720,25));
        entree.setBackground(Color.BLACK);
        entree.setForeground(Color.WHITE);
        entree.setCaretColor(Color.WHITE);
        entree.addActionListener(this);
        entree.addKeyListener(this);
        entree.setFont(fonte[0]);

        add(entree);

        JMenuBar menu = new JMenuBar();
        JMenu menuFichier = new JMenu("Fichier");
        JMenu menuLivre = new JMenu("Livre");
        JMenu menuAide = new JMenu("Aide");

        itemOuvrir = new JMenuItem("Ouvrir");
        itemOuvrir.addActionListener(this);
        itemRecharger = new JMenuItem("Recharger");
        itemRecharger.setEnabled(false);
        itemRecharger.addActionListener(this);
        itemPack = new JMenuItem("Pack aventure");
        itemPack.setEnabled(false);
        itemPack.addActionListener(this);
        itemQuitter = new JMenuItem("Quitter");
        itemQuitter.addActionListener(this);
        menuFichier.add(itemOuvrir);
        menuFichier.add(itemRecharger);
        menuFichier.add(itemPack);
        menuFichier.add(itemQuitter);

        itemSauver = new JMenuItem("Sauver");
        itemSauver.addActionListener(this);
        itemSauver.setEnabled(false);
        itemCharger = new JMenuItem("Charger");
        itemCharger.addActionListener(this);
        itemCharger.setEnabled(false);
        menuLivre.add(itemSauver);
        menuLivre.add(itemCharger);

        itemAPropos = new JMenuItem("A propos...");
        itemAPropos.addActionListener(this);
        itemAide = new JMenuItem("Aide");
        itemAide.addActionListener(this);
        menuAide.add(itemAide);
        menuAide.add(itemAPropos);

        menu.add(menuFichier);
        menu.add(menuLivre);
        menu.add(menuAide);
        setJMenuBar(menu);
        setVisible(true);
        entree.grabFocus();

        historique = new ArrayList<String>(100);
        
        taille = 13;
        numeroFonte = 0;
        mode = 1;
        
        // Must come after historique is created, which RAZGui clears, and after taille,
        // numeroFonte and mode are set, since efface reads them.
        RAZGui();

        sortie.setText("\nBienvenue dans Livrant\n======================\n\nPour démarrer une aventure, sélectionnez 'Ouvrir' dans le menu 'Fichier'");

    }


    public void actionPerformed(ActionEvent evt)
    {
        Object src = evt.getSource();
        if (src == entree)  // le joueur a rentré une ligne de commande
        {
            // Typed lines are ignored until a valid book has been loaded.
            if (Livrant.livre() != null && Livrant.livre().valide())
            {
                execute(entree.getText());
                entree.setText("");
            }
        }
        else if (src == itemOuvrir)
        {
            File f = choisiFichier();
            if (f != null)
            {
                fichier = f;
                // The screen is reset before loading, so the new book starts on default colours,
                // font and layout.
                RAZGui();

                if (Livrant.chargeLivre(fichier) == false) affiche("\nLivre non valide");
                else
                {
                    entree.setText("Tapez votre commande ici");
                    entree.setSelectionStart(0);
                    entree.setSelectionEnd(entree.getText().length());
                    // The book is started only if it loaded without error.
                    Livrant.livre().commence();
                }
            }
        }
        else if (src == itemRecharger)
        {
            /* rechargement ET RAZ */
           if (fichier != null)
            {
               RAZGui();
               if (Livrant.chargeLivre(fichier) == false) affiche("\nLivre non valide");
               else Livrant.livre().commence();
            }
        }
        else if (src == itemPack)
        {
            if (fichier != null && Livrant.livre() != null && Livrant.livre().valide()) packAventure();
        }
        else if (src == itemQuitter) System.exit(0);
        else if (src == itemSauver)
        {
            if (fichier != null)
            {
                // The save name replaces the extension but keeps the original case:
                // "/jeux/Aventure.TXT" is found through its lowercase form and gives
                // "/jeux/Aventure.sav".
                String nom = fichier.getPath().toLowerCase();
                int p = nom.indexOf(".txt");
                if (p == -1) p = nom.indexOf(".livrant");
                // A file with neither extension is not saved and no message is shown.
                if (p > -1)
                {
                    nom = fichier.getPath().substring(0, p) + ".sav";
                    File fichier2 = new File(nom);
                    if (sauvePartie(fichier2)) message("Sauvegarde OK");
                    else erreur("Sauvegarde non effectuée...");
                }
            }
        }
        else if (src == itemCharger)
        {
            if (fichier !=null)
            {
                String nom = fichier.getPath().toLowerCase();
                int p = nom.indexOf(".txt");
                if (p == -1) p = nom.indexOf(".livrant");
                if (p > -1)
                {
                    nom = fichier.getPath().substring(0, p) + ".sav";
                    File fichier2 = new File(nom);
                    // The screen is reset first, so the replayed game is the only output shown.
                    RAZGui();
                    if (chargePartie(fichier2) == false) erreur("Chargement non effectué...");
                }
            }
        }
        else if (src == itemAide)
        {
            // Help is loaded like any book and becomes fichier, so Reload and Save then act on the
            // help file.
            fichier = new File(cheminEXE.getAbsolutePath(), "documentation.livrant");
            if (fichier.exists())
            {
                RAZGui();
                if (Livrant.chargeLivre(fichier) == false) affiche("\nAide non valide");
                else
                {
                    entree.setText("Tapez votre commande ici");
                    entree.setSelectionStart(0);
                    entree.setSelectionEnd(entree.getText().length());
                    Livrant.livre().commence();
                }
            }
            else erreur("'documentation.livrant' non trouvée\ndans le répertoire contenant Livrant.");
        }
        else if (src == itemAPropos) JOptionPane.showMessageDialog(this, "Livrant "+Livrant.version+" par Studio Exemple\nNovembre 2004", "A propos de...", JOptionPane.INFORMATION_MESSAGE);

        // After every action the menu items are re-enabled or disabled from fichier and the state
        // of the loaded book.
        if (fichier != null) itemRecharger.setEnabled(true);
        else itemRecharger.setEnabled(false);

        if (Livrant.livre() != null && Livrant.livre().valide())
        {
            itemSauver.setEnabled(true);
            itemCharger.setEnabled(true);
            itemPack.setEnabled(true);
        }
        else
        {
            itemSauver.setEnabled(false);
            itemCharger.setEnabled(false);
            itemPack.setEnabled(false);
        }

        // This overrides the pack setting just made: packing is offered only when the current file
        // ends in .txt, whatever the book's state.
        if (fichier != null && fichier.getName().toLowerCase().endsWith(".txt")) itemPack.setEnabled(true);
        else itemPack.setEnabled(false);


        /* activation de l'item 'charger' */
        itemCharger.setEnabled(false);
        // Charger is enabled only when the matching .sav file exists beside the book.
        if (fichier != null)
        {
            String nom = fichier.getPath().toLowerCase();
            int p = nom.indexOf(".txt");
            if (p == -1) p = nom.indexOf(".livrant");
            if (p > -1)
            {
                nom = fichier.getPath().substring(0, p);
                nom = nom + ".sav";
                File fic = new File(nom);
                if (fic.exists()) itemCharger.setEnabled(true);
            }
        }

    }
    public void mouseClicked(MouseEvent evt)
    {
        Object src = evt.getSource();
        if (src == sortie || src == graphique)
        {
            entree.grabFocus();
        }
    }
    
    public void mouseEntered(MouseEvent evt){}
    public void mouseExited(MouseEvent evt){}
    public void mousePressed(MouseEvent evt){}
    public void mouseReleased(MouseEvent evt){}
    public void keyPressed(KeyEvent evt)
    {
        if (evt.getSource() == entree)
        {
            if(evt.getKeyCode() == KeyEvent.VK_UP)
            {
                // Up steps back through the history and wraps to the last entry. With history ["",
                // "nord"] and position 2, Up shows "nord" at 1, then "" at 0, then wraps to
                // "nord".
                historiquePos--;
                if (historiquePos < 0) historiquePos=historique.size()-1;
                entree.setText(historique.get(historiquePos));
            }
            else if(evt.getKeyCode() == KeyEvent.VK_DOWN)
            {
                // Down steps forward and wraps to index 0, the empty entry.
                historiquePos++;
                if (historiquePos > historique.size()-1) historiquePos = 0;
                entree.setText(historique.get(historiquePos));
            }
            else if(evt.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                entree.setText("");
                // Escape clears the field and sets the position past the end, so the next Up shows
                // the latest command.
                historiquePos = historique.size();
            }
        }
    }

    public void keyReleased(KeyEvent evt){}
    public void keyTyped(KeyEvent evt){}

    public void erreur(String s)
    {
        JOptionPane.showMessageDialog(this, s, "Erreur !", JOptionPane.ERROR_MESSAGE);
    }
    public void message(String s)
    {
        JOptionPane.showMessageDialog(this, s, "Info", JOptionPane.INFORMATION_MESSAGE);
    }
 
    public File choisiFichier()
    {
        JFileChooser choix;
        // The chooser opens in the working directory until a file has been chosen, and at that
        // file afterwards.
        if (fichier == null) choix = new JFileChooser(cheminEXE.getAbsolutePath());
        else choix = new JFileChooser(fichier);
        choix.setFileFilter(new Filtre());
        int c = choix.showOpenDialog(this);
        if (c == JFileChooser.APPROVE_OPTION) return choix.getSelectedFile();
        return null;
    }
    public void affiche(String s)
    {
        sortie.append(s);
        /* force ascenseur en bas */
        sortie.setCaretPosition(sortie.getText().length());
        System.out.println(sortie.getRows());
    }
    /**
     * Clears the output and applies the stored colours, font slot, size and mode.
     */
    public void efface()
    {
        sortie.setText("");
        if (couleur != null)
        {
            sortie.setForeground(couleur);
            entree.setForeground(couleur);
        }
        if (couleurFond != null)
        {
            sortie.setBackground(couleurFond);
            entree.setBackground(couleurFond);
        }
        // The chosen slot is derived again at taille and stored back, so that slot keeps the size
        // until RAZGui sets every slot to 13 points.
        fonte[numeroFonte] = fonte[numeroFonte].deriveFont((float)taille);
        sortie.setFont(fonte[numeroFonte]);
        // Mode 2 shrinks the text area to 256 pixels high to make room for the 320-pixel image;
        // any other value leaves the layout as it is.
        switch (mode)
        {
            case 2 : graphique.setVisible(true); scroll.setPreferredSize(new Dimension(720,256)); break;
            case 1 : graphique.setVisible(false); scroll.setPreferredSize(new Dimension(720,580)); break;
        }
    }
    public void RAZGui()
    {
        // The history restarts with one empty entry at index 0 and position 1, just past the end.
        historique.clear();
        historique.add("");
        historiquePos = 1;
        // efface runs with the previous settings; the lines after it force black and white, slot 0
        // at 13 points and mode 1.
        efface();
        entree.setText("");
        sortie.setBackground(Color.BLACK);
        sortie.setForeground(Color.WHITE);
        entree.setBackground(Color.BLACK);
        entree.setForeground(Color.WHITE);
        couleur = Color.WHITE;
        couleurFond = Color.BLACK;

        for (int indice=0; indice<fonte.length; indice++) fonte[indice] = fonte[indice].deriveFont(13f);
        sortie.setFont(fonte[0]);
        numeroFonte = 0;
        taille = 13;

        graphique.setVisible(false);
        graphique.setIcon(null);
        scroll.setPreferredSize(new Dimension(720,580));
        mode = 1;
    }
    
    public void execute(String s)
    {
        // Each line is recorded in the history before the book acts on it, so the save file keeps
        // every line typed, whether or not the book understood it.
        Commande cmd = new Commande(Livrant.livre(),s);
        historique.add(s);
        historiquePos = historique.size();
        // An empty line is echoed as "Entrée".
        if (cmd.estNull() == false) affiche("\n\n==>"+s+"\n\n");
        else affiche("\n\n==>Entrée\n\n");
        Livrant.livre().executeBlocCommande(Livrant.livre().page(),cmd);
        Livrant.livre().executeBlocGestion();
        if (Livrant.livre().affichageAFaire())
        {
            Livrant.livre().executeBlocAffichage(Livrant.livre().page());
            // The flag is cleared after the display block runs, so each request displays once.
            Livrant.livre().defAffichageAFaire(false);
        }
    }
    public boolean sauvePartie(File fic)
    {
        try
        {
            BufferedWriter flux = new BufferedWriter(new FileWriter(fic));
            // The seed is written with no newline; the empty first history entry supplies it, so
            // the seed stands alone on the first line, with one command on each line after it.
            flux.write(""+Livrant.baseAlea());
            for(String s : historique)
            {
                
                flux.write(s+"\n");
            }
            flux.close();
        }
        catch (Exception e) {return false;}
        return true;
    }
    public boolean chargePartie(File fic)
    {
        // The book is reloaded from fichier and the saved seed is applied before commence, so the
        // replayed commands draw the same random values.
        if (Livrant.chargeLivre(fichier) == false) return false;
        // Any failure returns false; commands already replayed stay applied.
        try
        {
            BufferedReader flux = new BufferedReader(new FileReader(fic));
            long seed = Long.parseLong(flux.readLine());
            Livrant.defRnd(seed);
            Livrant.livre().commence();
            String ligne;
            while ( (ligne = flux.readLine()) != null)
            {
                // Replayed lines go back through execute, which adds them to the history again, so
                // the rebuilt history matches the file.
                execute(ligne);
            }
            flux.close();
        }
        catch(Exception e) {return false;}
        return true;
    }
    /**
     * Builds a .livrant zip beside the .txt book. It holds an aventure.dat entry with the text
     * lines, then one entry per image listed by the book, copied byte by byte from cheminImage
     * plus the image name.
     */
    public void packAventure()
    {
        try
        {
            String nom = fichier.getPath().toLowerCase();
            int p = nom.indexOf(".txt");
            nom=fichier.getPath().substring(0, p);
            nom = nom + ".livrant";
            File fic = new File(nom);
            BufferedReader in = new BufferedReader(new FileReader(fichier));
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fic));
            zip.putNextEntry(new ZipEntry("aventure.dat"));
            String ligne;
            while ( (ligne = in.readLine()) != null)
            {
                ligne = ligne + "\n";
                // Each line is written with a "\n" ending and in the platform's default charset.
                zip.write(ligne.getBytes());
            }
            zip.closeEntry();
            in.close();
            
            // Image entries keep the names the book gives them, so they can be found again under
            // the same names inside the archive.
            LinkedList<String> liste = Livrant.livre().listeImage();
            for (String img : liste)
            {
                zip.putNextEntry(new ZipEntry(img));
                URL url = new URL(Livrant.livre().cheminImage()+img);
                InputStream fin = url.openStream();
                int octet;
                while( (octet = fin.read()) > -1) zip.write(octet);
                zip.closeEntry();
                fin.close();
            }
            
            zip.close();
        }
        catch (Exception e)
        {
            Erreur.erreur("Problème à la compression");
        }

        
    }


    public void afficheImage(String s)
    {
        // null clears the image; a malformed URL is ignored and the current image stays.
        if (s == null)
        {
            graphique.setIcon(null);
            return ;
        }
        try
        {
            URL url = new URL(s);
            ImageIcon img = new ImageIcon(url);
            graphique.setIcon(img); 
        }
        catch(Exception e){}
    }

    /**
     * The def setters only store their values; efface applies them.
     */
    public void defCouleur(Color c)
    {
        couleur = c;
    }
    public void defCouleurFond(Color c)
    {
        couleurFond = c;
    }
    public void defTaille(int t)
    {
        taille = t;
    }
    public void defNumeroFonte(int n)
    {
        numeroFonte = n;
    }
    public void defMode(int m)
    {
        mode = m;
    }

    

    /**
     * File chooser filter that shows folders and files ending in .txt or .livrant, in any case.
     */
    public class Filtre extends FileFilter
    {
        @Override
        public boolean accept(File f)
        {
            if (f.getName().toLowerCase().endsWith(".txt")) return true;
            if (f.getName().toLowerCase().endsWith(".livrant")) return true;
            if (f.isDirectory()) return true;
            return false;
        }
        @Override
        public String getDescription()
        {
            return "Fichier TXT ou LIVRANT";
        }
    }

}
